/*
 * Dialog that lets the user pick a time and reports it to its target fragment by calling that
 * fragment's onActivityResult with the target request code. The fragment passes itself to the
 * binding so the layout can reach onOkClicked and onCancelClicked; only OK reports a result, and
 * both dismiss.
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
import com.valsaro.pets.databinding.FragmentTimePickerDialogBinding

class TimePickerDialogFragment : DialogFragment() {

    companion object {
        val TAG: String = TimePickerDialogFragment::class.java.simpleName
        val HOUR = "HOUR"
        val MINUTE = "MINUTE"
        val AM = "AM"
    }

    private lateinit var binding : FragmentTimePickerDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_time_picker_dialog, container, false)
        binding.timePickerDialogFragment = this
        return binding.root
    }

    fun onOkClicked() {
        // Without a target fragment, OK just closes the dialog and reports nothing.
        if (targetFragment != null) {
            val intent = Intent()
            val hour = binding.timePicker.hour
            val minute = binding.timePicker.minute
            // Converts 24-hour time to a 12-hour value plus an AM flag: 15:40 gives HOUR 3, AM
            // false, MINUTE 40, and 9:05 gives HOUR 9, AM true. 12:xx gives HOUR 0 with AM false,
            // and 0:xx gives HOUR 0 with AM true.
            if (hour >= 12) {
                intent.putExtra(AM, false)
                intent.putExtra(HOUR, hour - 12)
            } else {
                intent.putExtra(AM, true)
                intent.putExtra(HOUR, hour)
            }
            intent.putExtra(MINUTE, minute)
            // A direct call, so the target receives the result before dismiss runs.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
        dismiss()
    }

    fun onCancelClicked() {
        dismiss()
    }
}
