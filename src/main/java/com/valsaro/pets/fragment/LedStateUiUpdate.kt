/*
 * Renders one LED state on the dashboard as label text with its tail colored, plus the matching
 * icon. NA and OFF render identically with the off text and off icon, ON uses the on text and
 * icon, and a null state changes nothing. It runs as a Runnable on the UI thread, posted by
 * LedStateListener, and writes through the fragment's binder. Each branch builds its own
 * SpannableString from the chosen resource.
 */
package com.valsaro.pets.fragment

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.valsaro.pets.R

class LedStateUiUpdate(
    private val activity: FragmentActivity,
    private val outer: LedStateListener,
    private val state: DashboardFragment.LedState?
) : Runnable {
    override fun run() {
        when (state) {
            DashboardFragment.LedState.NA -> {
                val str = SpannableString(activity.getString(R.string.device_light_off))
                // The color span covers the characters from index 12 to the end of the string, so
                // the string resource must be at least 12 characters long for setSpan to accept
                // it.
                str.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            activity,
                            R.color.main
                        )
                    ), 12, str.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                outer.fragment.binder.ledState.text = str
                outer.fragment.binder.lightImage.setImageResource(R.drawable.ic_device_led_off)
            }
            DashboardFragment.LedState.ON -> {
                val str = SpannableString(activity.getString(R.string.device_light_on))
                str.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            activity,
                            R.color.main
                        )
                    ), 12, str.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                outer.fragment.binder.ledState.text = str
                outer.fragment.binder.lightImage.setImageResource(R.drawable.ic_device_led_on)
            }
            DashboardFragment.LedState.OFF -> {
                val str = SpannableString(activity.getString(R.string.device_light_off))
                str.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            activity,
                            R.color.main
                        )
                    ), 12, str.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                outer.fragment.binder.ledState.text = str
                outer.fragment.binder.lightImage.setImageResource(R.drawable.ic_device_led_off)
            }
            else -> {}
        }
    }
}
