/*
 * Wraps ApiService and StandAloneAuthApiService methods as member extension functions. They can
 * only be called where an ApiCalls instance is in scope as a receiver, for example inside
 * with(apiCalls) { ... }. Most wrappers append the shared options and convert arguments on the
 * way: dates become formatted strings, file paths become multipart bodies, and ids become request
 * objects. A few generic wrappers cast the service's result inside map. Only the token wrappers
 * read buildConfig, which must be non-null for them.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.CreateAlarmRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.CurrentAppVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CalendarEventType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CreateApptRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.consent.FamilyConsent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.CreateContactRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OnboardingMethod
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.RegisterDeviceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.CurrentFirmwareVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.CreateGeofenceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.ReportDeviceDataRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.InvitationRedemptionRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.PostInviteRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.PlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.CreateRewardRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.CreateAlertRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task.CreateTaskRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.CreateTimelineRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.RegisterPush
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.IdTokenBody
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.StandAloneAuthApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import com.pelvimex.sync_up_mobile_sdk.utils.FileUtils

import java.util.Date
import java.util.Locale

/**
 * The service calls in the short form PlatformDataProvider writes them inside
 * RequestExecutor.execute, each mapped onto its Retrofit method with the call's [options] (and the
 * client credentials of [buildConfig] for the token grants). Calls whose short form equals the
 * Retrofit method less the options argument keep the Retrofit name.
 */
@Suppress("UNCHECKED_CAST")
class ApiCalls(private val options: ApiCallOptions, private val buildConfig: IBuildConfigProvider?) {

    // Tokens
    fun ApiService.getToken(grantType: String, assertion: String?, refreshToken: String?) =
        getToken(buildConfig!!.clientId, buildConfig.clientSecret, grantType, assertion, refreshToken, null, null, "user", options)
    /**
     * The getToken above forwards any grant type with an assertion or refresh token and null
     * username and password. This overload fixes the grant type to "password" and passes the
     * credentials instead. Both send the constant "user". Both dereference buildConfig with !!, so
     * they throw NullPointerException when ApiCalls was built with a null build config.
     */
    fun ApiService.getToken(username: String, password: String) =
        getToken(buildConfig!!.clientId, buildConfig.clientSecret, "password", null, null, username, password, "user", options)
    /**
     * Uses the same argument layout as the generic getToken but goes through
     * StandAloneAuthApiService. Its result type therefore comes from that interface, not from
     * ApiService.
     */
    fun StandAloneAuthApiService.getAuthToken(grantType: String, assertion: String?, refreshToken: String?) =
        getAuthToken(buildConfig!!.clientId, buildConfig.clientSecret, grantType, assertion, refreshToken, null, null, "user", options)

    // Things
    fun <T : Thing> ApiService.getThings(startDateTime: Date?) =
        getThings(DateUtils.defaultFormatWithLocalTimezone(startDateTime), options).map { it as List<T> }
    /**
     * T is erased, so the cast inside map checks nothing at that point. A caller who picks the
     * wrong Thing subclass gets ClassCastException only where the value is used as T. The same
     * holds for getThings above, whose startDateTime is formatted with the local time zone, and
     * for createThing and updateThing.
     */
    fun <T : Thing> ApiService.getThing(id: String) = getThing(id, options).map { it as T }
    fun <T : Thing> ApiService.createThing(thing: OnBoardThing) = createThing(thing, options).map { it as T }
    fun <T : Thing> ApiService.updateThing(thing: UpdateThing) = updateThing(thing, options).map { it as T }
    fun ApiService.deleteThing(id: String) = deleteThing(id, options)
    /**
     * The multipart body is built from path when this wrapper is called, before the request is
     * sent. uploadUserAvatar, uploadThumbnail and uploadContactIcon build theirs the same way.
     */
    fun ApiService.uploadAvatar(petId: String, path: String) = uploadAvatar(petId, FileUtils.createMultiPartBody(path), options)
    fun ApiService.deleteAvatar(petId: String) = deleteAvatar(petId, options)
    /**
     * toMutableMap copies queries into a new map because the service method takes a MutableMap.
     * Changes made to that copy never reach the caller's map.
     */
    fun ApiService.getActivityData(thingId: String, queries: Map<String, String>) = getActivityData(thingId, queries.toMutableMap(), options)
    fun <T : Sensor> ApiService.getSensorHistory(thingId: String, type: Sensor.Type, startDateTime: Date) =
        getSensorHistory(thingId, type.name.lowercase(Locale.ROOT), DateUtils.defaultFormat(startDateTime), options).map { it as List<T> }
    fun ApiService.getBreeds() = getBreeds(options)

    // Users
    fun ApiService.getUsers() = getUsers(options)
    fun ApiService.saveUsers(users: User) = saveUsers(users, options)
    fun ApiService.patchUser(patches: UserPatch) = patchUser(patches, options)
    fun ApiService.patchFamilyUser(patches: UserPatch) = patchFamilyUser(patches, options)
    /**
     * The token, which may be null, is wrapped in IdTokenBody before being handed to the service
     * method. Callers therefore pass a bare string.
     */
    fun ApiService.getFamilyLocationUser(token: String?) = getFamilyLocationUser(IdTokenBody(token), options)
    fun ApiService.uploadUserAvatar(path: String) = uploadUserAvatar(FileUtils.createMultiPartBody(path), options)
    fun ApiService.deleteAccount() = deleteAccount(options)
    fun ApiService.getTerms() = getTerms(options)
    /**
     * startDateTime is passed through as the caller's own string. Unlike the Date parameters
     * elsewhere in this class, it is not formatted here.
     */
    fun ApiService.getNotifications(startDateTime: String) = getNotifications(startDateTime, options)
    fun ApiService.patchUserNotification(notificationId: String, patches: List<JsonPatch>) = patchUserNotification(notificationId, patches, options)
    fun ApiService.bulkReadNotification(ids: List<String>) = bulkReadNotification(ids, options)
    fun ApiService.sendPushToUser(content: AppCenterNotificationContent, userId: String) =
        sendPushToUser(content, userId, options)

    // Applications and configuration
    fun ApiService.checkAppVersion(currentAppVersion: CurrentAppVersion) = checkVersion(currentAppVersion, options)
    /**
     * Calls checkFirmwareVersion with the version object alone, without options. Like
     * checkAppVersion above, which maps to checkVersion, its short name differs from the service
     * name.
     */
    fun ApiService.firmwareVersionCheck(currentFirmwareVersion: CurrentFirmwareVersion) = checkFirmwareVersion(currentFirmwareVersion)
    fun ApiService.getDataReportConfig() = getDataReportConfig(options)
    fun ApiService.registerPush(request: RegisterPush) = registerPush(request, options)
    fun ApiService.deregisterPush(deviceToken: String) = deregisterPush(deviceToken, options)
    fun ApiService.reportError(request: ErrorCodeRequest) = reportError(request, options)
    fun ApiService.getAdditionalLines() = getAdditionalLines(options)

    // Devices
    fun ApiService.registerDevice(imei: String) = registerDeviceIMEI(RegisterDeviceRequest(imei), options)
    /**
     * Builds a REGISTER link operation carrying the hardware id and onboarding method, so the
     * device is registered and linked in a single linkDeviceToThing call. registerDevice above
     * instead sends only the IMEI, inside a RegisterDeviceRequest, to registerDeviceIMEI.
     */
    fun ApiService.registerAndLinkDeviceToThing(thingId: String, onboardingMethod: OnboardingMethod, hardwareId: String) =
        linkDeviceToThing(thingId, DeviceLinkOperation(DeviceLinkOperation.Kind.REGISTER, hardwareId, onboardingMethod), options)
    /**
     * Builds a LINK_EXISTING operation from the hardware id alone, omitting the onboarding method
     * argument.
     */
    fun ApiService.linkExistingDeviceToThing(thingId: String, hardwareId: String) =
        linkDeviceToThing(thingId, DeviceLinkOperation(DeviceLinkOperation.Kind.LINK_EXISTING, hardwareId), options)
    /**
     * This overload is for callers that build their own DeviceLinkOperation of any kind. All three
     * linking wrappers end in the same linkDeviceToThing call.
     */
    fun ApiService.linkExistingDeviceToThing(thingId: String, deviceLinkOperation: DeviceLinkOperation) =
        linkDeviceToThing(thingId, deviceLinkOperation, options)
    fun ApiService.deleteDevice(deviceId: String) = deleteDevice(deviceId, options)
    fun ApiService.updateDevice(deviceId: String, patches: List<JsonPatch>) = updateDevice(deviceId, patches, options)
    fun ApiService.getIMEIRatePlanStatus(hardwareId: String) = getIMEIRatePlanStatus(hardwareId, options)
    fun ApiService.preCheck(request: PrecheckRequest) = preCheck(request, options)
    fun ApiService.grant(request: GrantRequest) = grant(request, options)
    fun ApiService.getSensorData(deviceId: String) = getSensorData(deviceId, options)
    fun ApiService.setDeviceLostModeOn(deviceId: String, request: OnOffSensorRequest) =
        setDeviceLostModeOn(deviceId, request, options)
    fun ApiService.initiateBuzzer(deviceId: String, request: OnOffBuzzerRequest) =
        initiateBuzzer(deviceId, request, options)
    fun ApiService.getDeviceLocation(deviceId: String, request: DeviceLocationPingRequest) =
        getDeviceLocation(deviceId, request, options)
    fun ApiService.reportDeviceLocation(deviceId: String, request: DeviceSensorLocationRequest) =
        reportDeviceLocation(deviceId, request, options)
    /**
     * This call is keyed by IMEI, unlike the neighbouring device calls, which take a device id.
     */
    fun ApiService.reportDeviceData(imei: String, request: ReportDeviceDataRequest) =
        reportDeviceData(imei, request, options)
    /**
     * startDateTime is formatted by DateUtils.defaultFormatWithoutLocale. That is a third
     * formatter, besides the one used by getThings and DateUtils.defaultFormat used by
     * getSensorHistory. page and size may be null and are handed on unchanged.
     */
    fun ApiService.getDeviceLocationSensorHistory(deviceId: String, startDateTime: Date, page: Int?, size: Int?) =
        getDeviceLocationSensorHistory(deviceId, DateUtils.defaultFormatWithoutLocale(startDateTime), page, size, options)
    /**
     * page may be null and is passed on as is.
     */
    fun ApiService.getDeviceLocationHistory(deviceId: String, page: Int?) = getDeviceLocationHistory(deviceId, page, options)
    fun ApiService.getHardwareEnabled(deviceId: String) = getHardwareEnabled(deviceId, options)
    fun ApiService.updateHardwareEnabled(deviceId: String, request: UpdateHardwareEnabledRequest) =
        updateHardwareEnabled(deviceId, request, options)
    fun ApiService.getTrackingRate(deviceId: String) = getTrackingRate(deviceId, options)
    fun ApiService.updateTrackingRate(deviceId: String, request: UpdateTrackingRateRequest) =
        updateTrackingRate(deviceId, request, options)

    // Geofences
    fun ApiService.getGeofences(deviceId: String) = getGeofences(deviceId, options)
    /**
     * Takes no device id, unlike getGeofences above, which lists geofences for one device.
     */
    fun ApiService.getGeofencesByUser() = getGeofencesByUser(options)
    fun ApiService.createGeofence(request: CreateGeofenceRequest) = createGeofence(request, options)
    /**
     * Reuses CreateGeofenceRequest as the update body, with the target given by geofenceId.
     */
    fun ApiService.updateGeofence(geofenceId: String, request: CreateGeofenceRequest) =
        updateGeofence(geofenceId, request, options)
    fun ApiService.deleteGeofence(geofenceId: String) = deleteGeofence(geofenceId, options)

    // Calendar
    fun ApiService.getAppointments(queries: Map<String, String>) = getAppointments(queries, options)
    /**
     * The short name createAppt maps to the service method createAppointment.
     */
    fun ApiService.createAppt(request: CreateApptRequest) = createAppointment(request, options)
    fun ApiService.patchAppointmentById(id: String, patches: List<JsonPatch>) = patchAppointmentById(id, patches, options)
    fun ApiService.deleteAppointmentById(id: String) = deleteAppointmentById(id, options)
    /**
     * Forwards the event type to getReminderEventByThingId. Both REMINDER and APPOINTMENT lookups
     * therefore go through that one service method.
     */
    fun ApiService.getCalendarEventByThingIdAndEventType(thingId: String, type: CalendarEventType) = getReminderEventByThingId(thingId, type, options)
    fun ApiService.createReminder(reminderEvent: ReminderEvent) = createReminder(reminderEvent, options)
    /**
     * Takes a list of JsonPatch operations. ReminderEventPatch is an alias of JsonPatch, so lists
     * built with it fit here unchanged.
     */
    fun ApiService.updateReminderEvent(reminderId: String, patches: List<JsonPatch>) = updateReminderEvent(reminderId, patches, options)
    /**
     * Deletes by calendar id, whereas updateReminderEvent addresses a reminder by reminderId.
     */
    fun ApiService.deleteReminderByCalendarId(calendarId: String) = deleteReminderByCalendarId(calendarId, options)

    // Content documents
    fun ApiService.createDocument(document: ContentDocument) = postContent(document)
    /**
     * createDocument above calls postContent without options, and it is the only content wrapper
     * that does so.
     */
    fun ApiService.getContentByContentId(contentId: String) = getContentByContentId(contentId, options)
    fun ApiService.getContentByThingId(thingId: String, type: ContentType) =
        getContentByThingId(thingId, type, options)
    /**
     * ContentDocumentPatch is an alias of JsonPatch, so patch lists built with it are accepted
     * here.
     */
    fun ApiService.patchContent(contentId: String, patches: List<JsonPatch>) = patchContent(contentId, patches, options)
    fun ApiService.deleteContentByContentId(contentId: String) = deleteContentByContentId(contentId, options)
    /**
     * fileExt may be null and goes to createMultiPartBody together with path. The other upload
     * wrappers use the one-argument form.
     */
    fun ApiService.uploadAttachment(contentId: String, path: String, fileExt: String?) =
        uploadAttachment(contentId, FileUtils.createMultiPartBody(path, fileExt), options)
    /**
     * The short name drops the ById suffix of the service method deleteAttachmentById.
     */
    fun ApiService.deleteAttachment(contentId: String, attachmentId: String) = deleteAttachmentById(contentId, attachmentId, options)
    fun ApiService.uploadThumbnail(contentId: String, path: String) = uploadThumbnail(contentId, FileUtils.createMultiPartBody(path), options)

    // Timelines
    fun ApiService.createTimeline(request: CreateTimelineRequest) = createTimeline(request, options)
    fun ApiService.fetchTimelineById(timelineId: String) = fetchTimelineById(timelineId, options)
    /**
     * size is passed through as given, with no default or bounds check here.
     */
    fun ApiService.fetchTimelineByThingId(thingId: String, size: Int) = fetchTimelineByThingId(thingId, size, options)
    fun ApiService.patchTimelineById(timelineId: String, patches: List<JsonPatch>) = patchTimelineById(timelineId, patches, options)
    fun ApiService.deleteTimeline(id: String) = deleteTimeline(id, options)

    // Family location, logs, invites, tasks, rewards, alarms, contacts, places
    fun ApiService.getCallLogHistory(thingId: String, queries: Map<String, String>?) =
        queries?.let { getCallLogHistory(thingId, it, options) } ?: getCallLogHistory(thingId, options)
    /**
     * getCallLogHistory above chooses between two service overloads. A null queries map calls the
     * overload without queries, and a non-null map calls the one with them, even when the map is
     * empty. getSmsLogHistory here follows the same rule.
     */
    fun ApiService.getSmsLogHistory(thingId: String, queries: Map<String, String>?) =
        queries?.let { getSmsLogHistory(thingId, it, options) } ?: getSmsLogHistory(thingId, options)
    fun ApiService.getLocationHistory(thingId: String) = getLocationHistory(thingId, options)
    fun ApiService.getOnDemandLocation(thingId: String) = getOnDemandLocation(thingId, options)
    /**
     * Sends the FamilyConsent request together with thingId, then returns the service's result
     * unchanged.
     */
    fun ApiService.getFamilyCoppaConsent(thingId: String, request: FamilyConsent) =
        getFamilyCoppaConsent(thingId, request, options)
    /**
     * role is required, while status may be null and is passed through. getTrackerInvites below
     * takes the same pair.
     */
    fun ApiService.getInvites(role: Role, status: Status?) =
        getInvites(role, status, options)
    fun ApiService.getTrackerInvites(role: Role, status: Status?) =
        getTrackerInvites(role, status, options)
    fun ApiService.sendInvites(request: PostInviteRequest) = sendInvites(request, options)
    /**
     * action is a free-form string that is not checked here. The redemption details travel in the
     * request body.
     */
    fun ApiService.redeemInvite(inviteId: String, action: String, request: InvitationRedemptionRequest) =
        redeemInvite(inviteId, action, request, options)
    fun ApiService.updateInvite(inviteId: String, patches: List<JsonPatch>) = updateInvite(inviteId, patches, options)
    fun ApiService.deleteInvite(inviteId: String) = deleteInvite(inviteId, options)
    fun ApiService.getTasks() = getTasks(options)
    fun ApiService.createTask(request: CreateTaskRequest) = createTask(request, options)
    /**
     * Tasks are addressed by userTaskId in both update and delete. Updates are sent as a JsonPatch
     * list.
     */
    fun ApiService.updateTask(userTaskId: String, patches: List<JsonPatch>) = updateTask(userTaskId, patches, options)
    fun ApiService.deleteTask(userTaskId: String) = deleteTask(userTaskId, options)
    fun ApiService.getScheduledTasks() = getScheduledTasks(options)
    fun ApiService.getScheduledTask(taskId: String) = getScheduledTask(taskId, options)
    fun ApiService.createScheduledTask(request: CreateAlertRequest) = createScheduledTask(request, options)
    /**
     * Scheduled tasks are updated with a whole CreateAlertRequest rather than a patch list like
     * updateTask.
     */
    fun ApiService.updateScheduledTask(taskId: String, request: CreateAlertRequest) =
        updateScheduledTask(taskId, request, options)
    fun ApiService.deleteScheduledTask(taskId: String) = deleteScheduledTask(taskId, options)
    fun ApiService.createReward(request: CreateRewardRequest) = createReward(request, options)
    /**
     * Rewards, like alarms below, are changed with a JsonPatch list addressed by their id.
     */
    fun ApiService.updateReward(rewardId: String, patches: List<JsonPatch>) = updateReward(rewardId, patches, options)
    fun ApiService.deleteReward(rewardId: String) = deleteReward(rewardId, options)
    fun ApiService.getAlarms() = getAlarms(options)
    fun ApiService.createAlarm(request: CreateAlarmRequest) = createAlarm(request, options)
    fun ApiService.updateAlarm(alarmId: String, patches: List<JsonPatch>) = updateAlarm(alarmId, patches, options)
    fun ApiService.deleteAlarm(alarmId: String) = deleteAlarm(alarmId, options)
    fun ApiService.getContacts() = getContacts(options)
    fun ApiService.getContact(contactId: String) = getContact(contactId, options)
    fun ApiService.createContact(request: CreateContactRequest) = createContact(request, options)
    /**
     * Contacts are updated by sending a whole CreateContactRequest again, not a patch list.
     */
    fun ApiService.updateContact(contactId: String, request: CreateContactRequest) =
        updateContact(contactId, request, options)
    /**
     * The icon file at path becomes a multipart body before the request, as in the other upload
     * wrappers.
     */
    fun ApiService.uploadContactIcon(contactId: String, path: String) = uploadContactIcon(contactId, FileUtils.createMultiPartBody(path), options)
    fun ApiService.getPlaces() = getPlaces(options)
    fun ApiService.getPlace(placeId: String) = getPlace(placeId, options)
    fun ApiService.createPlace(request: PlaceRequest) = createPlace(request, options)
    /**
     * Places are updated by sending a whole PlaceRequest, as contacts are.
     */
    fun ApiService.updatePlace(placeId: String, request: PlaceRequest) =
        updatePlace(placeId, request, options)
    /**
     * Returns whatever deletePlace returns, unchanged, as most wrappers here do; only the generic
     * Thing and sensor calls map their results.
     */
    fun ApiService.deletePlace(placeId: String) = deletePlace(placeId, options)
}
