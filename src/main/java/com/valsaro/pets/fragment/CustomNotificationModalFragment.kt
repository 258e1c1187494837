/*
 * Blurred, dimmed dialog in which the user picks a reminder unit and types an offset. OK passes
 * both strings to the listener and dismisses. The listener is cleared in onDestroy, so a recreated
 * instance starts without one.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.valsaro.pets.R
import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment

open class CustomNotificationModalFragment : SupportBlurDialogFragment() {

    var listener: CustomNotificationModalListener? = null
    /**
     * Throws when the fragment is not attached to an activity.
     */
    protected val activityContext: Activity
        get() = activity ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity!!.layoutInflater.inflate(R.layout.custom_notification_modal, null)

        view.findViewById<TextView>(R.id.ok_button).setOnClickListener() {

            val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
            val selectedId = radioGroup.checkedRadioButtonId

            var selectedReminderType:String? = null

            when (selectedId) {
                // These literal strings are exactly what the listener receives as the type.
                R.id.radio_minute -> selectedReminderType = "Minute"
                R.id.radio_hour -> selectedReminderType =  "Hour"
                R.id.radio_day ->  selectedReminderType =  "Day"

            }

            // Ignores the tap if no radio button is checked, since the type stays null; the offset text is
            // passed unparsed and may be empty.
            listener?.onReminderOffsetSelected(view.findViewById<EditText>(R.id.reminder_offset_input).text.toString(),
                selectedReminderType ?: return@setOnClickListener)
            // Reached only after the listener call, so an ignored tap leaves the dialog open.
            dismiss()
        }

        val modal = Dialog(activityContext, 0)
        modal.setContentView(view)
        // The dialog spans the full window width and is only as tall as its content.
        modal.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        return modal
    }

    fun setReminderOffsetListener(listener: CustomNotificationModalListener)
    {
        this.listener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    /**
     * Both flags turn on the library's dimming and RenderScript blur behind the dialog.
     */
    override fun isDimmingEnable() = true
    override fun isRenderScriptEnable() = true

}
