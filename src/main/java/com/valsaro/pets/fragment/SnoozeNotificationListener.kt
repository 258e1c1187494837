/*
 * Receives the notification key and the formatted snooze end time chosen in the dialog.
 */
package com.valsaro.pets.fragment

interface SnoozeNotificationListener {
    fun onSnoozeSelected(notificationId: String, duration: String)
}
