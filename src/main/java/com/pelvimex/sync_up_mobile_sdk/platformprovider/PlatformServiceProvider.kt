/*
 * Declares the asynchronous contract callers use to create, read, change and delete tokens,
 * devices and things, users, contacts, content, alarms, appointments and reminders, geofences,
 * invites, places, scheduled tasks, timelines, tasks, rewards, and call and SMS logs. Every call
 * returns either an RxJava 2 Observable of a model type, when a result comes back, or a
 * Completable, which only signals success or failure. Callers pass string IDs and request models
 * in. Edits go out either as a whole request object or as a List of JsonPatch values. Every method
 * ends with a nullable RequestOverrides argument supplied per call, and the signatures hold no
 * state of their own and impose no order of calls.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.CreateAlarmRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.AppVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.CurrentAppVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.breed.Breed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CalendarEventType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CreateApptRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.GetApptResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration.DataReportConfig
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.consent.FamilyConsent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.CreateContactRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistoryData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.GrantResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OnboardingMethod
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.PrecheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RatePlan
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingRateResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateHardwareEnabledRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateTrackingRateRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLocationPingRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceSensorLocationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.ErrorCodeRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.GrantRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffBuzzerRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffSensorRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.PrecheckRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.CurrentFirmwareVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.FirmwareVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.CreateGeofenceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.ReportDeviceDataRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.GeneralInvitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.InvitationRedemptionRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invites
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.PostInviteRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.TrackerInvite
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.locationhistory.LocationHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CallLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.SmsLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ondemandlocation.OnDemandLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.Place
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.PlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessagesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.CreateRewardRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.Reward
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.AlertsFamilyLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.CreateAlertRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.CreateTaskRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.Task
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.PhoneLinesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimelineResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.CreateTimelineRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.RegisterPush
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.FamilyLocationUser
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.Date

/**
 * Kotlin makes overriding functions inherit the default values declared here and forbids them to
 * declare their own. So the null defaults below are what callers get, even when calling through an
 * implementation type. No JvmOverloads is declared, so Java callers see no defaults and must pass
 * every argument.
 */
interface PlatformServiceProvider {

    /**
     * Only the IMEI string goes in, and a List of RegisterDeviceResponse comes out. One call can
     * therefore yield several entries, and an empty list is a valid emission as far as the type
     * goes.
     */
    fun registerDevice(imei: String, overrides: RequestOverrides? = null): Observable<List<RegisterDeviceResponse>>

    /**
     * Follows the same one-request-in, one-response-out shape as preCheck below, with no ID
     * argument beside the request model.
     */
    fun grant(request: GrantRequest, overrides: RequestOverrides? = null): Observable<GrantResponse>

    fun preCheck(request: PrecheckRequest, overrides: RequestOverrides? = null): Observable<PrecheckResponse>

    /**
     * T is chosen by the caller, not derived from the OnBoardThing. For example, assigning the
     * result to an Observable of some Thing subtype X infers T = X. With no expected type, Kotlin
     * cannot infer T, and it must be written explicitly. T is not reified, so nothing here checks
     * the emitted object against it.
     */
    fun <T: Thing> createThing(thing: OnBoardThing, overrides: RequestOverrides? = null): Observable<T>

    /**
     * Takes a thingId, while the location calls further down take a deviceId. Both are plain
     * Strings, so the compiler won't catch one kind of ID passed for the other.
     */
    fun getOnDemandLocation(thingId: String, overrides: RequestOverrides? = null): Observable<OnDemandLocation>

    /**
     * Completable, so a successful delete carries no data back.
     */
    fun deleteDevice(deviceId: String, overrides: RequestOverrides? = null): Completable

    /**
     * Overload resolution picks between the two getToken forms by argument count and type.
     * getToken(null, refresh, grant) matches this one, since it needs three leading arguments.
     * getToken(a, b, null) matches the username and password form instead, because null cannot
     * fill the non-null grantType here and so becomes overrides there.
     */
    fun getToken(assertion: String?, refreshToken: String?, grantType: String, overrides: RequestOverrides? = null): Observable<TokenResponse>

    fun getToken(username: String, password: String, overrides: RequestOverrides? = null): Observable<TokenResponse>

    /**
     * Has the same parameter list as the first getToken but a different name, so both can coexist
     * without clashing.
     */
    fun getAuthToken(assertion: String?, refreshToken: String?, grantType: String, overrides: RequestOverrides? = null): Observable<TokenResponse>

    fun deleteContact(contactId: String, overrides: RequestOverrides? = null): Completable

    /**
     * Nothing at compile time ties T to the Sensor.Type passed in. Keeping them consistent is up
     * to the caller, because an element of the wrong subtype only fails when it is read as T.
     */
    fun <T: Sensor> getSensorHistory(
        thingId: String,
        type: Sensor.Type,
        startDateTime: Date,
        overrides: RequestOverrides? = null
    ): Observable<List<T>>

    fun getTerms(overrides: RequestOverrides? = null): Observable<List<TermsDocument>>

    /**
     * Despite the plural name, the declared result is a single v2 User. This is the same type
     * saveUsers takes and returns and patchUser returns.
     */
    fun getUsers(overrides: RequestOverrides? = null): Observable<User>

    /**
     * Edits are keyed by presetMessagesId, while getPresetMessages further down is keyed by
     * thingId, so callers need the preset-messages id to patch.
     */
    fun patchPresetMessages(
        presetMessagesId: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<PresetMessagesResponse>

    /**
     * Both avatar calls return Completable, so an upload hands back no updated model.
     * uploadContactIcon and uploadThumbnail, by contrast, emit the changed Contact or
     * ContentDocument. The image is named by a String path rather than passed as bytes or a
     * stream.
     */
    fun deleteAvatar(petId: String, overrides: RequestOverrides? = null): Completable
    fun uploadAvatar(petId: String, path: String, overrides: RequestOverrides? = null): Completable

    /**
     * Needs both IDs, because an attachment is addressed inside its content item rather than on
     * its own.
     */
    fun deleteAttachment(
        contentId: String,
        attachmentId: String,
        overrides: RequestOverrides? = null
    ): Completable

    /**
     * Sends a location for a device and returns only completion. getDeviceLocation below instead
     * sends a ping request and emits a DeviceLocationPing.
     */
    fun reportDeviceLocation(
        deviceId: String,
        request: DeviceSensorLocationRequest,
        overrides: RequestOverrides? = null
    ): Completable

    fun getDeviceLocation(
        deviceId: String,
        request: DeviceLocationPingRequest,
        overrides: RequestOverrides? = null
    ): Observable<DeviceLocationPing>

    /**
     * page is nullable and defaults to null, so the one-argument form asks without a page number.
     */
    fun getDeviceLocationHistory(
        deviceId: String,
        page: Int? = null,
        overrides: RequestOverrides? = null
    ): Observable<DeviceLocationHistory>

    /**
     * startDateTime is required, while page and size are both optional. To set only size, a named
     * argument is needed, e.g. getDeviceLocationSensorHistory(id, date, size = 50), which leaves
     * page null.
     */
    fun getDeviceLocationSensorHistory(
        deviceId: String,
        startDateTime: Date,
        page: Int? = null,
        size: Int? = null,
        overrides: RequestOverrides? = null
    ): Observable<DeviceLocationHistoryData>

    /**
     * The buzzer and lost-mode calls pass on and off state in the request model and report only
     * success or failure.
     */
    fun initiateBuzzer(deviceId: String, request: OnOffBuzzerRequest, overrides: RequestOverrides? = null): Completable

    fun setDeviceLostModeOn(deviceId: String, request: OnOffSensorRequest, overrides: RequestOverrides? = null): Completable

    /**
     * Takes JsonPatch values but returns Completable, so the changed device is not handed back.
     * patchContent, by contrast, emits the updated ContentDocument.
     */
    fun updateDevice(deviceId: String, request: List<JsonPatch>, overrides: RequestOverrides? = null): Completable

    fun getLocationHistory(thingId: String, overrides: RequestOverrides? = null): Observable<List<LocationHistory>>

    fun getAlarms(overrides: RequestOverrides? = null): Observable<List<Alarm>>

    /**
     * Creating and patching an alarm each emit the resulting Alarm, while deleting it only
     * completes.
     */
    fun createAlarm(request: CreateAlarmRequest, overrides: RequestOverrides? = null): Observable<Alarm>

    fun updateAlarm(alarmId: String, patches: List<JsonPatch>, overrides: RequestOverrides? = null): Observable<Alarm>

    fun deleteAlarm(alarmId: String, overrides: RequestOverrides? = null): Completable

    fun deleteContentByContentId(contentId: String, overrides: RequestOverrides? = null): Completable

    fun patchContent(contentId: String, request: List<JsonPatch>, overrides: RequestOverrides? = null): Observable<ContentDocument>

    /**
     * Unlike most calls here, overrides has no default, so callers must pass it, even as null.
     */
    fun uploadThumbnail(contentId: String, path: String, overrides: RequestOverrides?): Observable<ContentDocument>

    fun getContacts(overrides: RequestOverrides? = null): Observable<List<Contact>>

    fun getContact(contactId: String, overrides: RequestOverrides? = null): Observable<Contact>

    /**
     * Create and update share CreateContactRequest, so an update sends the whole contact rather
     * than patches.
     */
    fun createContact(request: CreateContactRequest,
        overrides: RequestOverrides? = null): Observable<Contact>

    fun updateContact(contactId: String, request: CreateContactRequest,
        overrides: RequestOverrides? = null): Observable<Contact>

    fun uploadContactIcon(contactId: String, path: String,
        overrides: RequestOverrides? = null): Observable<Contact>

    fun saveUsers(
        users: User,
        overrides: RequestOverrides? = null
    ): Observable<User>

    /**
     * The family user is read here, and patchFamilyUser further down changes it. That call takes
     * the same UserPatch type as patchUser but emits a FamilyLocationUser.
     */
    fun getFamilyLocationUser(
        overrides: RequestOverrides? = null
    ): Observable<FamilyLocationUser>

    /**
     * Despite the get prefix, this sends a FamilyConsent body for a thing and returns Completable,
     * so no consent data comes back.
     */
    fun getFamilyCoppaConsent(thingId: String, request: FamilyConsent,
        overrides: RequestOverrides? = null): Completable

    fun createDocument(document: ContentDocument, overrides: RequestOverrides? = null): Observable<ContentDocument>

    /**
     * fileExt is nullable with no default, so every call must supply it, null included.
     */
    fun uploadAttachment(
        contentId: String,
        path: String,
        fileExt: String?,
        overrides: RequestOverrides? = null
    ): Observable<ContentDocument>

    /**
     * Takes a single UserPatch model rather than a List of JsonPatch like most other patch calls
     * here.
     */
    fun patchUser(patches: UserPatch, overrides: RequestOverrides? = null): Observable<User>

    /**
     * Marks many notifications in one call. The type allows an empty list.
     */
    fun bulkReadNotification(notificationsIdList: List<String>, overrides: RequestOverrides? = null): Completable

    fun registerPush(request: RegisterPush, overrides: RequestOverrides? = null): Completable

    /**
     * Deregistration needs only the device token string, while registration takes a full
     * RegisterPush model.
     */
    fun deregisterPush(deviceToken: String, overrides: RequestOverrides? = null): Completable

    fun sendPushToUser(content: AppCenterNotificationContent, userId: String, overrides: RequestOverrides? = null): Completable

    /**
     * startDateTime is a String here, unlike the Date used by the sensor and thing calls, so its
     * format is set by the caller.
     */
    fun getNotifications(
        startDateTime: String,
        overrides: RequestOverrides? = null
    ): Observable<List<Notification>>

    fun patchUserNotification(
        notificationId: String,
        patches: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<Notification>

    fun uploadUserAvatar(path: String, overrides: RequestOverrides? = null): Completable

    /**
     * Takes no user or account ID, so the target comes from outside these arguments.
     */
    fun deleteAccount(overrides: RequestOverrides? = null): Completable

    fun patchAppointmentById(id: String, patches: List<JsonPatch>, overrides: RequestOverrides? = null): Completable

    /**
     * Creating, patching and deleting appointments all return Completable. Learning anything about
     * a new appointment means querying again, e.g. through getAppointments.
     */
    fun createAppt(request: CreateApptRequest, overrides: RequestOverrides? = null): Completable

    /**
     * Query parameters go in as a free-form String map, so key names and value formats are not
     * checked by the type.
     */
    fun getAppointments(queries: Map<String, String>, overrides: RequestOverrides? = null): Observable<GetApptResponse>

     fun deleteAppointmentById(id: String,
        overrides: RequestOverrides? = null): Completable

    /**
     * The request and the emitted result are both ReminderEvent.
     */
    fun createReminder(reminderEventRequest: ReminderEvent, overrides: RequestOverrides? = null):  Observable<ReminderEvent>

    /**
     * Reminders use three different IDs across these calls: lookup by thingId and event type,
     * delete by calendarId, and update by reminderId.
     */
    fun getCalendarEventByThingIdAndEventType(
        thingId: String,
        type: CalendarEventType,
        overrides: RequestOverrides? = null
    ): Observable<ReminderEventResponse>

    fun deleteReminderByCalendarId(calendarId: String, overrides: RequestOverrides? = null): Completable

    fun updateReminderEvent(reminderId: String, request: List<JsonPatch>,
        overrides: RequestOverrides? = null): Observable<ReminderEvent>

    /**
     * Lookup by thing and ContentType emits a ContentDocumentResponse wrapper, while lookup by
     * contentId emits a single ContentDocument.
     */
    fun getContentByThingId(thingId: String, type: ContentType,
        overrides: RequestOverrides? = null
    ): Observable<ContentDocumentResponse>

    fun getContentByContentId(contentId: String,
        overrides: RequestOverrides? = null): Observable<ContentDocument>

    /**
     * Like getAppointments, query parameters are a free-form String map. Here the map is non-null
     * and has no default.
     */
    fun getActivityData(thingId: String, queries: Map<String, String>,
        overrides: RequestOverrides? = null): Observable<DeviceActivity>

    /**
     * The app and firmware checks each send the current version model and emit a check response.
     */
    fun checkAppVersion(
        currentAppVersion: CurrentAppVersion,
        overrides: RequestOverrides? = null
    ): Observable<AppVersionCheckResponse>

    fun firmwareVersionCheck(
        currentFirmwareVersion: CurrentFirmwareVersion,
        overrides: RequestOverrides? = null
    ): Observable<FirmwareVersionCheckResponse>

    fun getPresetMessages(thingId: String, overrides: RequestOverrides? = null): Observable<PresetMessagesResponse>

    fun patchFamilyUser(patches: UserPatch, overrides: RequestOverrides? = null): Observable<FamilyLocationUser>

    fun getDataReportConfig(overrides: RequestOverrides? = null): Observable<DataReportConfig>

    fun createGeofence(request: CreateGeofenceRequest,
        overrides: RequestOverrides? = null): Observable<GeofenceResponse>

    /**
     * Geofences can be listed for the current user, with no ID, or per device by deviceId.
     */
    fun getGeofencesByUser(overrides: RequestOverrides? = null): Observable<List<GeofenceResponse>>

    fun getGeofences(deviceId: String, overrides: RequestOverrides? = null): Observable<List<GeofenceResponse>>

    /**
     * Unlike the other deletes here, this emits a GeofenceResponse rather than a Completable, so
     * callers subscribe for a value.
     */
    fun deleteGeofence(geofenceId: String,
        overrides: RequestOverrides? = null): Observable<GeofenceResponse>

    /**
     * Updates resend a full CreateGeofenceRequest instead of patches.
     */
    fun updateGeofence(geofenceId: String,
        request: CreateGeofenceRequest, overrides: RequestOverrides? = null): Observable<GeofenceResponse>

    fun sendInvites(request: PostInviteRequest,
        overrides: RequestOverrides? = null): Observable<GeneralInvitation>

    /**
     * status is nullable with no default, so callers must pass it explicitly, null included. The
     * same holds for getInvites.
     */
    fun getTrackerInvites(role: Role, status: Status?,
        overrides: RequestOverrides? = null): Observable<TrackerInvite>

    fun getInvites(role: Role, status: Status?,
        overrides: RequestOverrides? = null): Observable<Invites>

    /**
     * action is a free String, so its accepted values are not constrained by this signature.
     */
    fun redeemInvite(inviteId: String, action: String,
        request: InvitationRedemptionRequest, overrides: RequestOverrides? = null): Observable<Invitation>

    fun deleteInvite(inviteId: String, overrides: RequestOverrides? = null): Completable

    fun updateInvite(inviteId: String, patches: List<JsonPatch>
        , overrides: RequestOverrides? = null): Observable<Invitation>

    fun getPlace(placeId: String, overrides: RequestOverrides? = null): Observable<Place>

    fun createPlace(request: PlaceRequest,
        overrides: RequestOverrides? = null):Observable<Place>

    fun deletePlace(placeId: String, overrides: RequestOverrides? = null):Completable

    /**
     * Like the geofence update, an update resends a whole PlaceRequest.
     */
    fun updatePlace(placeId: String, request: PlaceRequest, overrides: RequestOverrides? = null):Observable<Place>

    fun getBreeds(overrides: RequestOverrides? = null): Observable<List<Breed>>

    fun getTrackingRate(deviceId: String,
        overrides: RequestOverrides? = null): Observable<TrackingRateResponse>
    /**
     * The rate is read as a TrackingRateResponse but updated through a Completable, so a caller
     * must read it again to see the stored value.
     */
    fun updateTrackingRate(deviceId: String,
        request: UpdateTrackingRateRequest, overrides: RequestOverrides? = null) : Completable
    fun getSensorData(deviceId: String,
        overrides: RequestOverrides? = null): Observable<TrackingData>

    fun getHardwareEnabled(deviceId: String, overrides: RequestOverrides? = null): Observable<HardwareEnabledResponse>

    /**
     * Unlike updateTrackingRate, this update emits the resulting HardwareEnabledResponse.
     */
    fun updateHardwareEnabled(deviceId: String, request: UpdateHardwareEnabledRequest, overrides: RequestOverrides? = null): Observable<HardwareEnabledResponse>

    /**
     * Takes no device ID, unlike reportDeviceData below, which is keyed by deviceId.
     */
    fun reportError(request: ErrorCodeRequest, overrides: RequestOverrides? = null): Completable

    fun reportDeviceData(deviceId: String, request: ReportDeviceDataRequest, overrides: RequestOverrides? = null): Completable

    fun getScheduledTasks(overrides: RequestOverrides? = null): Observable<List<AlertsFamilyLocation>>

    fun createScheduledTask(
        request: CreateAlertRequest,
        overrides: RequestOverrides? = null
    ): Observable<AlertsFamilyLocation>

    /**
     * Although it is keyed by a single taskId, the result is declared as a List, while create and
     * update emit one AlertsFamilyLocation.
     */
    fun getScheduledTask(taskId: String, overrides: RequestOverrides? = null): Observable<List<AlertsFamilyLocation>>

    fun updateScheduledTask(taskId: String, request: CreateAlertRequest, overrides: RequestOverrides? = null): Observable<AlertsFamilyLocation>

    fun deleteScheduledTask(taskId: String, overrides: RequestOverrides? = null): Completable

    /**
     * None of the timeline calls give overrides a default, so every call must pass it, null
     * included.
     */
    fun createTimeline(timelineRequest: CreateTimelineRequest,
        overrides: RequestOverrides?): Observable<Timeline>

    fun patchTimelineById(
        timelineId: String, patches: List<JsonPatch>,
        overrides: RequestOverrides?
    ): Observable<Timeline>

    fun fetchTimelineById(timelineId: String,
        overrides: RequestOverrides?): Observable<Timeline>

    fun deleteTimeline(id: String, overrides: RequestOverrides?): Completable

    /**
     * size is a required Int with no default.
     */
    fun fetchTimelineByThingId(thingId: String, size: Int,
         overrides: RequestOverrides?): Observable<AdventureTimelineResponse>

    /**
     * Create a task.
     *
     * @return [Task]
     */
    fun createTask(request: CreateTaskRequest,
        overrides: RequestOverrides? = null):
            Observable<Task>

    /**
     * Lists all tasks with no filtering argument.
     */
    fun getTasks(
        overrides: RequestOverrides? = null): Observable<List<Task>>

    /**
     * Delete an task by ID.
     *
     * @param userTaskId the user task id
     * @return [Completable]
     */
    fun deleteTask(userTaskId: String,
        overrides: RequestOverrides? = null): Completable

    /**
     * Update an task by ID.
     *
     * @param userTaskId the user task id
     * @return [Task]
     */

    fun updateTask(
        userTaskId: String, patches: List<JsonPatch>,
        overrides: RequestOverrides? = null
    ): Observable<Task>

    fun createReward(request: CreateRewardRequest, overrides: RequestOverrides? = null): Observable<Reward>

    fun deleteReward(rewardId: String, overrides: RequestOverrides? = null): Completable

    /**
     * Rewards follow the task pattern: create emits the Reward, patches apply through JsonPatch,
     * and delete only completes.
     */
    fun updateReward(rewardId: String, patches: List<JsonPatch>, overrides: RequestOverrides? = null): Observable<Reward>

    /**
     * Get call log history
     *
     * @param thingId return call log data based on thing id
     * @return List<[CallLog]>
     */
    fun getCallLogHistory(thingId: String,
        queries: Map<String, String>? = null,
        overrides: RequestOverrides? = null): Observable<List<CallLog>>

    /**
     * Get SMS log history
     *
     * @param thingId return sms log data based on thing id
     * @return List<[SmsLog]>
     */
    fun getSmsLogHistory(thingId: String,
        queries: Map<String, String>? = null,
        overrides: RequestOverrides? = null): Observable<List<SmsLog>>

    /**
     * Get Thing's Device
     *
     * @param id the device id
     * @return Observable<[Thing]>
     */
    fun <T: Thing> getThing(id: String, overrides: RequestOverrides? = null): Observable<T>

    /**
     * Both arguments are optional, so getThings<X>() is valid. T must still be given or inferred,
     * as with createThing.
     */
    fun <T: Thing> getThings(startDateTime: Date? = null, overrides: RequestOverrides? = null): Observable<List<T>>

    /**
     * T is picked by the caller, as with createThing, and is not checked against the emitted
     * object.
     */
    fun <T: Thing> updateThing(thing: UpdateThing, overrides: RequestOverrides? = null): Observable<T>

    /**
     * Keyed by hardwareId, despite the IMEI in the name.
     */
    fun getIMEIRatePlanStatus(hardwareId: String, overrides: RequestOverrides? = null): Observable<RatePlan>

    fun getPlaces(overrides: RequestOverrides? = null): Observable<List<Place>>

    fun getAdditionalLines(overrides: RequestOverrides? = null): Observable<PhoneLinesResponse>

    /**
     * Overload resolution separates this from the deprecated form by the second argument's type. A
     * DeviceLinkOperation picks this one, and a String hardwareId picks the deprecated one.
     */
    fun linkExistingDeviceToThing(thingId: String, deviceLinkOperation: DeviceLinkOperation, overrides: RequestOverrides? = null):Observable<RegisterDeviceResponse>

    /**
     * The default Deprecated level is a warning, so existing calls still compile but are flagged.
     */
    @Deprecated("Use linkExistingDeviceToThing method with deviceLinkOperation")
    fun linkExistingDeviceToThing(thingId: String, hardwareId: String, overrides: RequestOverrides? = null):Observable<RegisterDeviceResponse>

    /**
     * Deprecated in favour of the DeviceLinkOperation form, and it returns the same
     * RegisterDeviceResponse type.
     */
    @Deprecated("Use linkExistingDeviceToThing method with deviceLinkOperation")
    fun registerAndLinkDeviceToThing(thingId: String, hardwareId: String, onboardingMethod: OnboardingMethod, overrides: RequestOverrides? = null): Observable<RegisterDeviceResponse>

    /**
     * Removes a thing by its ID, separately from deleteDevice, which takes a deviceId.
     */
    fun deleteThing(id: String, overrides: RequestOverrides? = null): Completable

}
