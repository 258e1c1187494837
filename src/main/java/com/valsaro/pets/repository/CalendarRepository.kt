/*
 * Builds the requests for pet calendar appointments and reminders, hands each one to the SDK
 * platform provider, and returns that call's Rx stream unchanged. App-side models such as
 * CreateApptRequest, ReminderEvent, CalendarEventType and patch lists are converted to SDK types
 * through toSDKVersion before the call. The class keeps no state, so its methods can run in any
 * order. Appointment queries use a window computed from the current clock at call time.
 */
package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.GetApptResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventResponse
import com.valsaro.pets.extension.toSDKVersion
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.CreateApptRequest
import com.valsaro.pets.model.ReminderEvent
import com.valsaro.pets.model.enums.CalendarEventType
import com.valsaro.pets.util.DateUtils
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import org.joda.time.DateTime

class CalendarRepository @Inject constructor(
    private val serviceProvider: ServiceProvider
){

    /**
     * Queries appointments from one year before now to one year after now. For example, a call
     * made on some day covers that same day a year earlier through the same day a year later, with
     * both ends converted to UTC strings.
     */
    fun getAppointments(pet : AddPet?): Observable<GetApptResponse> {


        val apptParams = HashMap<String, String>()
        var startDate = Calendar.getInstance()
        startDate.add(Calendar.YEAR, -1)
        var endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, 1)

        apptParams["start-date-time"] = DateUtils.localToUtcString(startDate)
        apptParams["end-date-time"] = DateUtils.localToUtcString(endDate)
        apptParams["event-type"] = "APPOINTMENT"
        // A null pet sends an empty thing-id rather than leaving the key out.
        apptParams["thing-id"] = pet?.id ?: ""
        // Only the first page of at most 100 appointments is requested, so any beyond that are not
        // returned.
        apptParams["page"] = 0.toString()
        apptParams["size"] = 100.toString()
        return serviceProvider.platformProvider.getAppointments(apptParams)


    }

    fun patchAppointmentById(
        id: String,
        title: String,
        address: String,
        startReminderOffsetMinutes: Int,
        date: Date
    ): Completable {

        // Builds REPLACE operations for the title, formattedAddress, startReminderOffsetMinutes
        // and startDateTime paths. The date is formatted with
        // DateUtils.defaultFormatWithoutLocale.
        val list =
            mutableListOf<JsonPatch>(
                JsonPatch(JsonPatch.Op.REPLACE, "/title", title),
                JsonPatch(
                    JsonPatch.Op.REPLACE,
                    "/formattedAddress",
                    address
                ),
                JsonPatch(
                    JsonPatch.Op.REPLACE,
                    "/startReminderOffsetMinutes",
                    startReminderOffsetMinutes
                ),
                JsonPatch(
                    JsonPatch.Op.REPLACE,
                    "/startDateTime",
                    DateTime.now().toString()
                ),
                JsonPatch(
                    JsonPatch.Op.REPLACE,
                    "/startDateTime",
                    DateUtils.defaultFormatWithoutLocale(date)
                )
            )

        return serviceProvider.platformProvider.patchAppointmentById(id, list)
    }

    /**
     * Wraps the arguments in the app-side CreateApptRequest and sends its SDK form, so thingsId
     * becomes thingId.
     */
    fun createAppoinement(
        thingsId: String,
        formattedAddress: String,
        title: String,
        startDateTime: String,
        endDateTime: String,
        startReminderOffsetMinutes: Int
    ): Completable {


        // The fields this call does not set keep their defaults; notes are sent as null.
        var apptRequest = CreateApptRequest(
            startDateTime = startDateTime,
            notes = null,
            formattedAddress = formattedAddress,
            title = title,
            endDateTime = endDateTime,
            thingId = thingsId,
            startReminderOffsetMinutes = startReminderOffsetMinutes
        )
        return serviceProvider.platformProvider.createAppt(apptRequest.toSDKVersion())
    }

    fun deleteAppointmentById(id: String): Completable {
        return serviceProvider.platformProvider.deleteAppointmentById(id)
    }

    /**
     * Returns the SDK's ReminderEvent, written with its full name because the app model shares the
     * simple name.
     */
    fun createReminder(reminder: ReminderEvent): Observable<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent> {
        return serviceProvider.platformProvider.createReminder(reminder.toSDKVersion())
    }


     /**
      * Converts the whole patch list to the SDK form before sending it for the reminder with the
      * given id.
      */
     fun updateReminderEvent(
         id: String,
         patches: java.util.ArrayList<JsonPatch>
    ): Observable<com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent> {

        return serviceProvider.platformProvider.updateReminderEvent(id, patches.toSDKVersion())
    }
    fun deleteReminderByCalendarId(reminderId: String): Completable {

        return  serviceProvider.platformProvider.deleteReminderByCalendarId(reminderId)
    }


    /**
     * Converts the app's CalendarEventType to the SDK enum so events can be filtered by thing and
     * type.
     */
    fun getCalendarEventByThingIdAndEventType(
        thingId: String,
        reminder: CalendarEventType): Observable<ReminderEventResponse>{

        return serviceProvider.platformProvider.getCalendarEventByThingIdAndEventType(thingId, reminder.toSDKVersion())
    }



}
