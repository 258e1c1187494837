/*
 * Appointment creation payload; type defaults to APPOINTMENT, and startReminderOffsetMinutes,
 * having no default, must always be passed.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

data class CreateApptRequest(
    val startDateTime: String? = null,
    val notes: String? = "",
    val formattedAddress: String = "",
    val type: String = "APPOINTMENT",
    val title: String = "",
    val endDateTime: String? = null,
    val thingId: String = "",
    val startReminderOffsetMinutes: Int
)
