/*
 * Holds the fields sent to create an entry; only startReminderOffsetMinutes has no default and
 * must be passed.
 */
package com.valsaro.pets.model

data class CreateApptRequest(
    val startDateTime: String? = null,
    val notes: String ? = "",
    val formattedAddress: String = "",
    val type: String = "APPOINTMENT",
    val title: String = "",
    val endDateTime : String? = null,
    val thingId: String = "",
    val startReminderOffsetMinutes : Int,
)
