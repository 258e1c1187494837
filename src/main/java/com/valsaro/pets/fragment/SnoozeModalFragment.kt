/*
 * Shows a blurred modal that lets the user snooze a single notification for one of several fixed
 * periods. The notification key is passed in through the fragment arguments by newInstance and
 * read back in onCreate. All option buttons share one click listener. It turns the button's
 * millisecond constant into a formatted end time, hands it with the key to the attached
 * SnoozeNotificationListener, then closes the dialog. The listener is assigned from outside after
 * creation and cleared in onDestroy, so it does not carry over when the fragment is recreated.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.valsaro.pets.R
import com.valsaro.pets.util.DateUtils
import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment
import java.util.Date

/**
 * Snooze lengths in milliseconds. The largest, ONE_WEEK = 604,800,000, stays below the Int maximum
 * of about 2.1 billion.
 */
const val THIRTY_MINUTES: Int = 1000 * 60 * 30
const val ONE_HOUR: Int = 1000 * 60 * 60
const val TWO_HOURS: Int = 1000 * 60 * 60 * 2
const val FOUR_HOURS: Int = 1000 * 60 * 60 * 4
const val TWENTY_FOUR_HOURS: Int = 1000 * 60 * 60 * 24
const val ONE_WEEK: Int = 1000 * 60 * 60 * 24 * 7


open class SnoozeModalFragment : SupportBlurDialogFragment() {
    private var notificationId: String? = null
    var listener: SnoozeNotificationListener? = null

    /**
     * Throws instead of yielding null when the fragment is not attached to an activity.
     */
    protected val activityOrThrow: Activity
        get() = activity ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity")

    companion object {
        const val NOTIF_KEY = "notification_key"

        fun newInstance(notification: String): SnoozeModalFragment {
            val dialog = SnoozeModalFragment()
            val bundle = Bundle()
            bundle.putString(NOTIF_KEY, notification)
            // The key goes into the arguments rather than a field so that it survives the system
            // recreating the fragment.
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, notificationId stays null and every snooze
        // button only dismisses the dialog.
        arguments?.let {
            notificationId = it.getString(NOTIF_KEY)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity!!.layoutInflater
        val rootView = inflater.inflate(R.layout.snooze_layout, null)


        val onSnoozeClickListener = View.OnClickListener { view ->
            when (view.id) {
                // Each branch reports only when both the key and the listener are set, but it
                // always dismisses.
                R.id.thirty_minutes -> {
                    notificationId?.let {
                        listener?.onSnoozeSelected(it, getSnoozeDuration(THIRTY_MINUTES))
                    }
                    dismiss()
                }
                R.id.one_hour -> {
                    notificationId?.let {
                        listener?.onSnoozeSelected(it, getSnoozeDuration(ONE_HOUR))
                    }
                    dismiss()
                }
                R.id.two_hours -> {
                    notificationId?.let {
                        listener?.onSnoozeSelected(it, getSnoozeDuration(TWO_HOURS))
                    }
                    dismiss()
                }
                R.id.four_hours -> {
                    notificationId?.let {
                        listener?.onSnoozeSelected(it, getSnoozeDuration(FOUR_HOURS))
                    }
                    dismiss()
                }
                // This is measured from now, 24 hours ahead, not from the start of the next
                // calendar day.
                R.id.until_tomorrow -> {
                    notificationId?.let {
                        listener?.onSnoozeSelected(it, getSnoozeDuration(TWENTY_FOUR_HOURS))
                    }
                    dismiss()
                }
                R.id.until_next_week -> {
                    notificationId?.let {
                        listener?.onSnoozeSelected(it, getSnoozeDuration(ONE_WEEK))
                    }
                    dismiss()
                }
            }
        }

        rootView.findViewById<Button>(R.id.thirty_minutes).setOnClickListener(onSnoozeClickListener)
        rootView.findViewById<Button>(R.id.one_hour).setOnClickListener(onSnoozeClickListener)
        rootView.findViewById<Button>(R.id.two_hours).setOnClickListener(onSnoozeClickListener)
        rootView.findViewById<Button>(R.id.four_hours).setOnClickListener(onSnoozeClickListener)
        rootView.findViewById<Button>(R.id.until_tomorrow).setOnClickListener(onSnoozeClickListener)
        rootView.findViewById<Button>(R.id.until_next_week).setOnClickListener(onSnoozeClickListener)
        rootView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        // A theme id of 0 leaves the platform's default dialog theme in place.
        val builder = Dialog(activityOrThrow, 0)
        builder.setContentView(rootView)
        return builder
    }

    fun setSnoozeListener(listener: SnoozeNotificationListener) {
        this.listener = listener
    }

    /**
     *
     * @param delay - delay in millis.
     * @return formatted time at which the snooze ends
     */
    private fun getSnoozeDuration(delay: Int): String {
        // Long plus Int gives a Long. For example, THIRTY_MINUTES adds 1,800,000 ms to the current
        // time, giving a moment thirty minutes ahead.
        val snoozeTime = Date(System.currentTimeMillis() + delay)
        return DateUtils.defaultFormatWithoutLocale(snoozeTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener here stops the destroyed fragment from keeping a reference to it.
        // A recreated dialog needs a new one assigned.
        listener = null
    }

    /**
     * This and the next override switch on the blur base class's dimming and RenderScript options.
     */
    override fun isDimmingEnable(): Boolean {
        return true
    }

    override fun isRenderScriptEnable(): Boolean {
        return true
    }
}
