/*
 * Receives the raw offset text and unit string chosen in the reminder dialog.
 */
package com.valsaro.pets.fragment

interface CustomNotificationModalListener {
    fun onReminderOffsetSelected(offset: String, type: String)
}
