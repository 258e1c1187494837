/*
 * Callbacks for notification item clicks; the details and trash callbacks may pass a null
 * position.
 */
package com.valsaro.pets.model

import android.view.View

interface NotificationClickListener {
    fun onNotificationDetailsClicked(position: Int?, view: View)
    fun onSnoozeClicked(position: Int, view: View)
    fun onTrashClicked(position: Int?, view: View)
}
