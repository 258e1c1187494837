package com.valsaro.pets

import android.os.SystemClock
import android.view.View

/**
 * SafeClickListener Class implements the [View.OnClickListener] to fire the onClick event based on
 * the safe click implementation using the default interval.
 *
 */
class SafeClickListener(
    var defaultInterval: Int = 500,
    val onSafeClick: () -> Unit
) : View.OnClickListener {
    /**
     * Zero lets the first click through, since elapsedRealtime counts from boot.
     */
    private var lastTimeClicked: Long = 0

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Clicks within defaultInterval ms of the last accepted click are dropped. With 500, an
        // accepted click at 1000 ms blocks a click at 1400 and lets one at 1500 through.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // Only accepted clicks restart the interval, so steady rapid tapping still fires once per
        // interval.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick()
    }
}
