/*
 * Collects a number and a time unit in a data-bound dialog and returns them to its target fragment
 * through onActivityResult with RESULT_OK and an Intent carrying both. A result is sent only when
 * a target fragment is set, the number field has text and a radio button is checked; the dialog is
 * dismissed on every path.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentNotificationDialogBinding

class NotificationDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentNotificationDialogBinding

    //region: Fragment Functions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_dialog, container, false)
        // Gives the layout a reference to this fragment.
        binding.notificationDialogFragment = this;
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Full width, height sized to content.
        dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    //endregion

    //region: Interaction Functions
    fun onOkClicked() {
        if (this.targetFragment != null) {
            if (binding.customNum.text.isNotEmpty()) {
                // -1 means no radio button is checked.
                if (binding.radioGroup.checkedRadioButtonId != -1) {
                    val i = Intent()
                    // A checked id other than the three listed puts a null unit in the Intent.
                    val radioUnit = when (binding.radioGroup.checkedRadioButtonId) {
                        R.id.minute_radio -> "Minutes"
                        R.id.hour_radio -> "Hours"
                        R.id.day_radio -> "Days"
                        else -> null
                    }

                    i.putExtra(TIME_UNIT, radioUnit)
                    // The text is parsed as an Int, so "15" is sent as 15.
                    i.putExtra(NUM, binding.customNum.text.toString().toInt())
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, i)
                } else {
                    dismiss()
                }
            } else {
                dismiss()
            }
        }
        dismiss()
    }

    fun onCancelClicked() { dismiss()  }

    //endregion

    //region: Hard Coded Values
    companion object {
        val TAG:String = NotificationDialogFragment::class.java.simpleName
        /**
         * Extra keys the target fragment reads the unit and number by.
         */
        val TIME_UNIT = "TIME_UNIT"
        val NUM = "NUM"
    }
    //endregion
}
