/*
 * Defines the Retrofit HTTP contract for the SDK's platform API. Each abstract method maps to one
 * endpoint: `@Path` arguments fill the URL template, `@Query` or `@QueryMap` add optional filters,
 * the body is JSON, multipart or form data, and the result is wrapped in an RxJava `Single`,
 * `Observable` or `Completable`. Retrofit generates the implementation and resolves each relative
 * path against its base URL. The returned streams are cold, so no request goes out until
 * subscription, and each new subscription sends the request again. Most methods attach an
 * `ApiCallOptions` with `@Tag`, which puts it on the OkHttp request so interceptors can read
 * per-call settings. Several endpoints are reached by more than one method, differing in body
 * type, result type or tag.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api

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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration.DataReportConfig
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.consent.FamilyConsent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.CreateContactRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistoryData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.GrantResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.PrecheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RatePlan
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingRateResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateHardwareEnabledRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateTrackingRateRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLocationPingRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceRegisterAndLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceSensorLocationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceWifiPatchRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.ErrorCodeRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.GrantRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffBuzzerRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffSensorRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.PrecheckRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.RegisterDeviceRequest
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AddPet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.OnBoardTag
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.IdTokenBody
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.DemoBuild
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.NoAuth

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import kotlin.ReplaceWith

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Tag

/**
 * Retrofit reads each method when it is first called, or at service creation if eager validation
 * is on. It needs exactly one HTTP-verb annotation per method and an annotation on every
 * parameter, so a new method that breaks either rule fails at that point rather than at compile
 * time.
 */
interface ApiService {
    /**
     * Fills `{thing-id}` with `petId`. `Completable` discards any response body and only reports
     * completion, or an error such as an HTTP failure status.
     */
    @DELETE("v1/things/{thing-id}/avatar")
    fun deleteAvatar(
        @Path("thing-id") petId: String,
        @Tag options: ApiCallOptions,
    ): Completable

    @Multipart
    @POST("v1/things/{thing-id}/avatar")
    fun uploadAvatar(
        @Path("thing-id") petId: String,
        @Part image: MultipartBody.Part,
        @Tag options: ApiCallOptions,
    ): Completable

    /**
     * Same multipart upload as `uploadAvatar`, but on the v2 current-user resource, so no id goes
     * in the path.
     */
    @Multipart
    @POST("v2/users/full/current/avatar")
    fun uploadUserAvatar(
        @Part image: MultipartBody.Part,
        @Tag options: ApiCallOptions
    ): Completable

    /**
     * PUT sends the whole `UpdateThing` as JSON to the collection URL with no id in the path, and
     * emits the `Thing` parsed from the response.
     */
    @PUT("v1/things")
    fun updateThing(
        @Body thing: UpdateThing,
        @Tag options: ApiCallOptions,
    ): Single<Thing>

    /**
     * Same URL and verb as the deprecated `deletePet`. This variant adds the options tag that
     * interceptors can read.
     */
    @DELETE("v1/things/{thing-id}")
    fun deleteThing(
        @Path("thing-id") id: String,
        @Tag options: ApiCallOptions,
    ): Completable

    /**
     * POSTs to `v1/things`, the collection that the deprecated `postPets` and `onBoardTag` also
     * write to. `Single` emits the returned `Thing` once, or fails.
     */
    @POST("v1/things")
    fun createThing(
        @Body thing: OnBoardThing,
        @Tag options: ApiCallOptions,
    ): Single<Thing>

    @Deprecated("Use things")
    @GET("v1/things")
    fun getPets(): Observable<List<AddPet>>

    /**
     * Deprecated twin of `deleteThing` that has no options tag.
     */
    @DELETE("v1/things/{thing-id}")
    fun deletePet(@Path("thing-id") id: String): Completable

    /**
     * Single-item read. The `Thing` model is shared with `getThings`, `createThing` and
     * `updateThing`.
     */
    @GET("v1/things/{thing-id}")
    fun getThing(
        @Path("thing-id") thingId: String,
        @Tag options: ApiCallOptions,
    ): Single<Thing>

    /**
     * A null startDateTime is left out of the query.
     */
    @GET("v1/things")
    fun getThings(
        @Query("start-date-time") startDateTime: String?,
        @Tag options: ApiCallOptions,
    ): Single<List<Thing>>

    /**
     * Despite the plural name, it emits one `User` from the v2 current-user resource.
     */
    @GET("v2/users/full/current")
    fun getUsers(@Tag options: ApiCallOptions): Single<User>

    /**
     * POSTs a complete `User`. Partial edits use `patchUser`, which sends a `UserPatch` to the
     * current-user URL instead.
     */
    @POST("v2/users/full")
    fun saveUsers(
        @Body users: User,
        @Tag options: ApiCallOptions,
    ): Single<User>


    /**
     * Deprecated POST to the same URL as `createThing`, serialized from `AddPet` and answered as
     * `AddPet`. It has no options tag.
     */
    @Deprecated("Use things")
    @POST("v1/things")
    fun postPets(@Body pet: AddPet): Observable<AddPet>

    /**
     * Deprecated PUT to the same URL as `updateThing`, using the `AddPet` model.
     */
    @Deprecated("Use things")
    @PUT("v1/things")
    fun editPets(@Body pet: AddPet): Observable<AddPet>

    /**
     * A third deprecated reading of `GET v1/things` alongside `getPets` and `getThings`. The URL
     * is identical, and only the model the converter fills differs.
     */
    @Deprecated("Use things")
    @GET("v1/things")
    fun getTags(): Observable<List<OnBoardTag>>

    /**
     * Deprecated POST to `v1/things` using the `OnBoardTag` model.
     */
    @Deprecated("Use things")
    @POST("v1/things")
    fun onBoardTag(@Body tag: OnBoardTag): Observable<OnBoardTag>

    /**
     * Deprecated single-item read, the same request as `getThing` but parsed into `OnBoardTag` and
     * without options.
     */
    @Deprecated("Use things")
    @GET("v1/things/{thing-id}")
    fun getOnBoardTagDetails(@Path("thing-id") id: String): Observable<OnBoardTag>

    /**
     * Deprecated PUT to `v1/things` using the `OnBoardTag` model.
     */
    @Deprecated("Use things")
    @PUT("v1/things")
    fun editTag(@Body tag: OnBoardTag): Observable<OnBoardTag>

    /**
     * The response is a list of `RegisterDeviceResponse`, so one request can return several
     * entries. An empty JSON array arrives as a successful empty list, not as an error.
     */
    @POST("v1/devices")
    fun registerDeviceIMEI(
        @Body registerDeviceRequest: RegisterDeviceRequest,
        @Tag options: ApiCallOptions,
    ): Single<List<RegisterDeviceResponse>>

    /**
     * One of three methods that POST to the current-device resource of a thing. This one takes
     * options and parses a `RegisterDeviceResponse`.
     */
    @POST("v1/things/{thing-id}/current-device")
    fun linkDeviceToThing(
        @Path("thing-id") thingId: String,
        @Body linkDeviceToThingOperation: DeviceLinkOperation,
        @Tag options: ApiCallOptions,
    ): Single<RegisterDeviceResponse>

    /**
     * Deprecated. It sends a `DeviceRegisterAndLinkOperation` rather than the plain link
     * operation, and parses the response into a one-item `Observable`.
     */
    @Deprecated("Use things")
    @POST("v1/things/{thing-id}/current-device")
    fun registerAndLinkDeviceToPet(
        @Path("thing-id") petId: String,
        @Body inkPetWithDeviceRequest: DeviceRegisterAndLinkOperation
    ): Observable<RegisterDeviceResponse>

    /**
     * Deprecated link call that sends the same `DeviceLinkOperation` as `linkDeviceToThing` but
     * ignores the response body.
     */
    @Deprecated("Use things")
    @POST("v1/things/{thing-id}/current-device")
    fun linkDeviceToPet(
        @Path("thing-id") petId: String,
        @Body linkPetWithDeviceRequest: DeviceLinkOperation
    ): Completable

    /**
     * POSTs the app's `CurrentAppVersion` to the v2 version-check endpoint and emits the server's
     * `AppVersionCheckResponse`.
     */
    @POST("v2/applications/version-check")
    fun checkVersion(@Body request: CurrentAppVersion, @Tag options: ApiCallOptions): Single<AppVersionCheckResponse>

    /**
     * `page` is nullable. With `null`, Retrofit drops the parameter entirely, so the URL ends at
     * the device id. With `3`, it ends with `?page=3`.
     */
    @GET("v1/location-history/devices/{device-id}")
    fun getDeviceLocationHistory(
        @Path("device-id") deviceId: String,
        @Query("page") page: Int?,
        @Tag options: ApiCallOptions,
    ): Single<DeviceLocationHistory>

    /**
     * `startDateTime` is always sent, while `page` and `size` are dropped when `null`. For
     * example, `page = 2` with `size = null` yields `start-date-time=…&page=2`. Retrofit
     * URL-encodes query values, so callers pass the timestamp as plain text.
     */
    @GET("v1/devices/{device-id}/sensors/location/history")
    fun getDeviceLocationSensorHistory(
        @Path("device-id") deviceId: String,
        @Query("start-date-time") startDateTime: String,
        @Query("page") page: Int?,
        @Query("size") size: Int?,
        @Tag options: ApiCallOptions,
    ): Single<DeviceLocationHistoryData>

    /**
     * Onboarding precheck. The request and response models pair with `grant` under the same
     * `v1/devices/onboarding` prefix.
     */
    @POST("v1/devices/onboarding/precheck")
    fun preCheck(@Body request: PrecheckRequest, @Tag options: ApiCallOptions): Single<PrecheckResponse>

    /**
     * Onboarding grant call. It POSTs a `GrantRequest` and emits a `GrantResponse`.
     */
    @POST("v1/devices/onboarding/grant")
    fun grant(@Body request: GrantRequest, @Tag options: ApiCallOptions): Single<GrantResponse>

    /**
     * Sends an `ErrorCodeRequest` to the mobile error-reporting endpoint and ignores the response
     * body.
     */
    @POST("v1/mobile/reporting/errors")
    fun reportError(@Body request: ErrorCodeRequest, @Tag options: ApiCallOptions): Completable

    /**
     * Fills `{device-id}` and completes on success. No body is sent.
     */
    @DELETE("v1/devices/{device-id}")
    fun deleteDevice(@Path("device-id") deviceId: String, @Tag options: ApiCallOptions): Completable

    /**
     * Despite the `get` prefix, this is a POST that carries a `DeviceLocationPingRequest`. It
     * emits the `DeviceLocationPing` parsed from the response.
     */
    @POST("v1/devices/{device-id}/location")
    fun getDeviceLocation(
        @Path("device-id") deviceId: String,
        @Body request: DeviceLocationPingRequest,
        @Tag options: ApiCallOptions,
    ): Single<DeviceLocationPing>

    /**
     * Keyed by thing id, while `patchPresetMessages` is keyed by a separate preset-messages id.
     * Neither method attaches `ApiCallOptions`.
     */
    @GET("v1/preset-messages/things/{thing-id}")
    fun getPresetMessages(@Path("thing-id") thingId: String): Single<PresetMessagesResponse>

    /**
     * The body is a JSON array of `JsonPatch` operations, serialized by the configured converter
     * in list order.
     */
    @PATCH("v1/preset-messages/{preset-messages-id}")
    fun patchPresetMessages(
        @Path("preset-messages-id") presetMessagesId: String,
        @Body request: List<JsonPatch>,
    ): Single<PresetMessagesResponse>

    /**
     * PUT replaces the device's `lost` sensor state with the `OnOffSensorRequest` body.
     */
    @PUT("v1/devices/{device-id}/sensors/lost")
    fun setDeviceLostModeOn(
        @Path("device-id") deviceId: String,
        @Body request: OnOffSensorRequest,
        @Tag options: ApiCallOptions
    ): Completable

    /**
     * PUT to the `buzzer` sensor with an `OnOffBuzzerRequest` body. It completes without reading
     * the response.
     */
    @PUT("v1/devices/{device-id}/sensors/buzzer")
    fun initiateBuzzer(
        @Path("device-id") deviceId: String,
        @Body request: OnOffBuzzerRequest,
        @Tag options: ApiCallOptions
    ): Completable

    @GET("v1/devices/check-rate-plan/{hardwareId}")
    fun getIMEIRatePlanStatus(
        @Path("hardwareId") hardwareId: String,
        @Tag options: ApiCallOptions,
    ): Single<RatePlan>

    @GET("v1/logs/sms/thing/{thing-id}")
    fun getSmsLogHistory(
        @Path("thing-id") thingId: String,
        @Tag options: ApiCallOptions,
    ): Single<List<SmsLog>>

    /**
     * Each map entry becomes one query parameter. An empty map produces the same URL as the
     * overload above. Retrofit rejects a `null` map, key or value with an error, though Kotlin's
     * non-null `String` types already rule those out.
     */
    @GET("v1/logs/sms/thing/{thing-id}")
    fun getSmsLogHistory(
        @Path("thing-id") thingId: String,
        @QueryMap map: Map<String, String>,
        @Tag options: ApiCallOptions,
    ): Single<List<SmsLog>>

    /**
     * Unfiltered call-log read. It mirrors the SMS pair above, but under `v1/logs/call`.
     */
    @GET("v1/logs/call/thing/{thing-id}")
    fun getCallLogHistory(
        @Path("thing-id") thingId: String,
        @Tag options: ApiCallOptions,
    ): Single<List<CallLog>>

    /**
     * Filtered overload. Every map entry is appended as a query parameter, and an empty map means
     * no filter.
     */
    @GET("v1/logs/call/thing/{thing-id}")
    fun getCallLogHistory(
        @Path("thing-id") thingId: String,
        @QueryMap map: Map<String, String>,
        @Tag options: ApiCallOptions,
    ): Single<List<CallLog>>

    /**
     * `role` is always sent, and `type` fills the `status` parameter or is dropped when `null`.
     * Retrofit turns the enums into text through its string conversion, which is `toString` by
     * default. `getTrackerInvites` sends an identical request, so which model gets parsed depends
     * only on the method the caller picks.
     */
    @GET("v1/access-management/invites")
    fun getInvites(
        @Query("role") role: Role,
        @Query("status") type: Status?,
        @Tag options: ApiCallOptions,
    ): Single<Invites>

    /**
     * POSTs a `PostInviteRequest` and emits a `GeneralInvitation`.
     */
    @POST("v1/access-management/invites")
    fun sendInvites(@Body request: PostInviteRequest, @Tag options: ApiCallOptions): Single<GeneralInvitation>

    /**
     * `inviteId` and `action` both fill path segments. Retrofit percent-encodes them, so a `/`
     * inside `action` cannot add a segment. For example, `"i1"` and `"accept"` give
     * `v1/access-management/redeem-invite/i1/accept`.
     */
    @POST("v1/access-management/redeem-invite/{inviteId}/{action}")
    fun redeemInvite(
        @Path("inviteId") inviteId: String,
        @Path("action") action: String,
        @Body request: InvitationRedemptionRequest, @Tag options: ApiCallOptions
    ): Single<Invitation>

    @PATCH("v1/access-management/invites/{access-invite-id}")
    fun updateInvite(
        @Path("access-invite-id") inviteId: String,
        @Body patches: List<JsonPatch>,
        @Tag options: ApiCallOptions,
    ): Single<Invitation>

    /**
     * Completes on success. The invite id fills the last path segment.
     */
    @DELETE("v1/access-management/invites/{access-request-id}")
    fun deleteInvite(@Path("access-request-id") inviteId: String, @Tag options: ApiCallOptions): Completable

    /**
     * Same URL and query as `getInvites`, but the body is parsed into `TrackerInvite` instead of
     * `Invites`.
     */
    @GET("v1/access-management/invites")
    fun getTrackerInvites(
        @Query("role") role: Role,
        @Query("status") type: Status?,
        @Tag options: ApiCallOptions,
    ): Single<TrackerInvite>

    /**
     * Reads the breed list with options attached.
     */
    @GET("v1/breeds")
    fun getBreeds(@Tag options: ApiCallOptions): Single<List<Breed>>

    /**
     * The version query is fixed in the relative URL, so every call requests 1.1.1 and callers
     * cannot change it. Retrofit keeps this static query and would append any dynamic ones after
     * it.
     */
    @GET("v1/configuration/mobile/pets-android.json?version=1.1.1")
    fun getDataReportConfig(
        @Tag options: ApiCallOptions,
    ): Single<DataReportConfig>

    /**
     * Multipart upload under a content id. Unlike the avatar uploads, it parses the response into
     * the updated `ContentDocument`.
     */
    @Multipart
    @POST("v1/content/{contentId}/attachments")
    fun uploadAttachment(
        @Path("contentId") contentId: String,
        @Part image: MultipartBody.Part,
        @Tag options: ApiCallOptions,
    ): Single<ContentDocument>

    /**
     * Both ids fill path segments, and the call completes without a body.
     */
    @DELETE("v1/content/{contentId}/attachments/{attachmentId}")
    fun deleteAttachmentById(
        @Path("contentId") contentId: String,
        @Path("attachmentId") attachmentId: String,
        @Tag options: ApiCallOptions,
    ): Completable

    /**
     * Multipart thumbnail upload that emits the resulting `ContentDocument`.
     */
    @Multipart
    @POST("v1/content/{contentId}/thumbnail")
    fun uploadThumbnail(
        @Path("contentId") contentId: String,
        @Part image: MultipartBody.Part,
        @Tag options: ApiCallOptions,
    ): Single<ContentDocument>

    /**
     * Creates content from a full `ContentDocument`. No options tag is attached.
     */
    @POST("v1/content")
    fun postContent(@Body document: ContentDocument): Single<ContentDocument>

    /**
     * Deprecated. It PATCHes the same URL as `patchContent`, but its body is a list of
     * `ContentDocumentPatch` instead of generic `JsonPatch`.
     */
    @Deprecated("Use patchContent")
    @PATCH("v1/content/{contentId}")
    fun patchContentByContentId(
        @Path("contentId") contentId: String,
        @Body patch: List<ContentDocumentPatch>,
        @Tag options: ApiCallOptions,
    ): Single<ContentDocument>

    /**
     * Reads one content document by id.
     */
    @GET("v1/content/{contentId}")
    fun getContentByContentId(
        @Path("contentId") contentId: String,
        @Tag options: ApiCallOptions,
    ): Single<ContentDocument>

    /**
     * Deletes one content document and completes.
     */
    @DELETE("v1/content/{contentId}")
    fun deleteContentByContentId(@Path("contentId") contentId: String, @Tag options: ApiCallOptions): Completable

    /**
     * `thingId` is always sent, and `type` is dropped when `null`, so a `null` type asks for
     * content of every type under that thing.
     */
    @GET("v1/content")
    fun getContentByThingId(
        @Query("thing-id") thingId: String,
        @Query("type") type: ContentType?,
        @Tag options: ApiCallOptions,
    ): Single<ContentDocumentResponse>

    /**
     * Generic JSON Patch variant of the content update. The operations are sent as a JSON array in
     * list order.
     */
    @PATCH("v1/content/{content-id}")
    fun patchContent(
        @Path("content-id") contentId: String,
        @Body request: List<JsonPatch>,
        @Tag options: ApiCallOptions,
    ): Single<ContentDocument>

    @DemoBuild
    @NoAuth
    @FormUrlEncoded
    @POST("v1/authorization/oauth/token")
    fun getToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("assertion") assertion: String?,
        @Field("refresh_token") refreshToken: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("scope") scope: String?,
        @Tag options: ApiCallOptions,
    ): Single<TokenResponse>

    /**
     * Sends a `UserPatch` to the v2 current-user resource and parses the reply as a `User`.
     */
    @PATCH("v2/users/full/current")
    fun patchUser(@Body patch: UserPatch, @Tag options: ApiCallOptions): Single<User>

    /**
     * Same PATCH request as `patchUser`. Only the result model differs, `FamilyLocationUser`.
     */
    @PATCH("v2/users/full/current")
    fun patchFamilyUser(@Body patch: UserPatch, @Tag options: ApiCallOptions): Single<FamilyLocationUser>

    /**
     * Despite the `get` prefix, this is a POST that sends an `IdTokenBody` and emits a
     * `FamilyLocationUser`.
     */
    @POST("v1/family-location/users")
    fun getFamilyLocationUser(@Body userRequest: IdTokenBody, @Tag options: ApiCallOptions): Single<FamilyLocationUser>

    /**
     * Reads the list of `TermsDocument` entries.
     */
    @GET("v1/terms")
    fun getTerms(@Tag options: ApiCallOptions): Single<List<TermsDocument>>

    /**
     * Unlike `getThings`, `startDateTime` is non-null here, so the `start-date-time` parameter is
     * always present.
     */
    @GET("v1/users/notifications")
    fun getNotifications(
        @Query("start-date-time") startDateTime: String,
        @Tag options: ApiCallOptions,
    ): Single<List<Notification>>

    /**
     * The path uses the singular `notification`, while the read and bulk endpoints use
     * `notifications`. Each URL must be kept exactly as written.
     */
    @PATCH("v1/users/notification/{notification-id}")
    fun patchUserNotification(
        @Path("notification-id") notificationId: String,
        @Body patch: List<JsonPatch>,
        @Tag options: ApiCallOptions
    ): Single<Notification>

    /**
     * The body is a JSON array of id strings. An empty list still sends a request, with `[]` as
     * the body.
     */
    @POST("v1/users/notifications/read")
    fun bulkReadNotification(@Body notificationsIdList: List<String>, @Tag options: ApiCallOptions): Completable

    /**
     * Retrofit binds parameters by annotation, not position, so the body can come before the path
     * id.
     */
    @POST("v1/operations/notify/user/{user-id}")
    fun sendPushToUser(
        @Body content: AppCenterNotificationContent,
        @Path("user-id") userId: String,
        @Tag options: ApiCallOptions,
    ): Completable

    /**
     * Reads the hardware-enabled state of a device.
     */
    @GET("v1/devices/{device-id}/hardware-enabled")
    fun getHardwareEnabled(
        @Path("device-id") deviceId: String,
        @Tag options: ApiCallOptions
    ): Single<HardwareEnabledResponse>

    /**
     * PATCH with a typed `UpdateHardwareEnabledRequest` rather than `JsonPatch`. It emits the
     * resulting state.
     */
    @PATCH("v1/devices/{device-id}/hardware-enabled")
    fun updateHardwareEnabled(
        @Path("device-id") deviceId: String,
        @Body request: UpdateHardwareEnabledRequest,
        @Tag options: ApiCallOptions,
    ): Single<HardwareEnabledResponse>

    /**
     * POSTs the current firmware version and emits the check result. No options tag is attached.
     */
    @POST("v1/firmware/version-check")
    fun checkFirmwareVersion(@Body currentFirmwareVersion: CurrentFirmwareVersion): Single<FirmwareVersionCheckResponse>

    /**
     * DELETE with no id, body or query parameter. Completes on success.
     */
    @DELETE("v1/data-compliance/users")
    fun deleteAccount(@Tag options: ApiCallOptions): Completable

    /**
     * `size` is a non-null `Int`, so it is always sent. For example, `size = 20` adds `size=20`
     * next to `thing-id`.
     */
    @GET("v1/timelines")
    fun fetchTimelineByThingId(
        @Query("thing-id") thingId: String,
        @Query("size") size: Int,
        @Tag options: ApiCallOptions,
    ): Single<AdventureTimelineResponse>

    /**
     * Reads one timeline by id.
     */
    @GET("v1/timelines/{timeline-id}")
    fun fetchTimelineById(
        @Path("timeline-id") timelineId: String,
        @Tag options: ApiCallOptions,
    ): Single<Timeline>

    /**
     * Creates a timeline from `CreateTimelineRequest` and emits the stored `Timeline`.
     */
    @POST("v1/timelines")
    fun createTimeline(
        @Body timelineRequest: CreateTimelineRequest,
        @Tag options: ApiCallOptions,
    ): Single<Timeline>

    /**
     * Applies JSON Patch operations to one timeline and emits the updated `Timeline`.
     */
    @PATCH("v1/timelines/{timeline-id}")
    fun patchTimelineById(
        @Path("timeline-id") timelineId: String,
        @Body patches: List<JsonPatch>,
        @Tag options: ApiCallOptions,
    ): Single<Timeline>

    /**
     * The placeholder is spelled `timelineId` here but `timeline-id` in the other timeline calls.
     * Each name only has to match its own annotation.
     */
    @DELETE("v1/timelines/{timelineId}")
    fun deleteTimeline(
        @Path("timelineId") id: String,
        @Tag options: ApiCallOptions,
    ): Completable

    /**
     * Reads the task list.
     */
    @GET("v1/user-tasks")
    fun getTasks(@Tag options: ApiCallOptions): Single<List<Task>>

    /**
     * Creates a task and emits it.
     */
    @POST("v1/user-tasks")
    fun createTask(@Body request: CreateTaskRequest, @Tag options: ApiCallOptions): Single<Task>

    /**
     * JSON Patch update of one task. Emits the updated `Task`.
     */
    @PATCH("v1/user-tasks/{userTaskId}")
    fun updateTask(
        @Path("userTaskId") userTaskId: String,
        @Body patches: List<JsonPatch>,
        @Tag options: ApiCallOptions,
    ): Single<Task>

    /**
     * Deletes one task and completes.
     */
    @DELETE("v1/user-tasks/{userTaskId}")
    fun deleteTask(@Path("userTaskId") userTaskId: String, @Tag options: ApiCallOptions): Completable

    /**
     * Deletes a family-location scheduled task. These are the alerts that `getScheduledTasks`
     * reads.
     */
    @DELETE("v1/family-location/scheduled-tasks/{taskId}")
    fun deleteScheduledTask(@Path("taskId") taskId: String, @Tag options: ApiCallOptions): Completable

    /**
     * Creates a reward and emits it.
     */
    @POST("v1/rewards")
    fun createReward(@Body request: CreateRewardRequest, @Tag options: ApiCallOptions): Single<Reward>

    /**
     * JSON Patch update of one reward.
     */
    @PATCH("v1/rewards/{rewardId}")
    fun updateReward(@Path("rewardId") rewardId: String, @Body patches: List<JsonPatch>, @Tag options: ApiCallOptions): Single<Reward>

    /**
     * Deletes one reward and completes.
     */
    @DELETE("v1/rewards/{rewardId}")
    fun deleteReward(@Path("rewardId") rewardId: String, @Tag options: ApiCallOptions): Completable

    /**
     * A GET on `v1/geo-fences/{id}` treats the segment as a device id, while the PUT and DELETE
     * below pass a geofence id in the same position.
     */
    @GET("v1/geo-fences/{device-id}")
    fun getGeofences(@Path("device-id") deviceId: String, @Tag options: ApiCallOptions): Single<List<GeofenceResponse>>

    /**
     * Reads the geofence list with no id in the path.
     */
    @GET("v1/geo-fences")
    fun getGeofencesByUser(@Tag options: ApiCallOptions): Single<List<GeofenceResponse>>

    /**
     * Creates a geofence and emits the stored `GeofenceResponse`.
     */
    @POST("v1/geo-fences")
    fun createGeofence(
        @Body request: CreateGeofenceRequest,
        @Tag options: ApiCallOptions,
    ): Single<GeofenceResponse>

    /**
     * PUT reuses `CreateGeofenceRequest` as the full replacement body for the given geofence id.
     */
    @PUT("v1/geo-fences/{geofence-id}")
    fun updateGeofence(
        @Path("geofence-id") geofenceId: String,
        @Body request: CreateGeofenceRequest,
        @Tag options: ApiCallOptions,
    ): Single<GeofenceResponse>

    /**
     * Unlike most deletes here, it emits a `GeofenceResponse` parsed from the DELETE response
     * rather than completing empty.
     */
    @DELETE("v1/geo-fences/{geofence-id}")
    fun deleteGeofence(@Path("geofence-id") geofenceId: String, @Tag options: ApiCallOptions): Single<GeofenceResponse>

    /**
     * Free-form filters go through the map. `getReminderEventByThingId` hits the same `GET
     * v1/calendar` with typed query parameters and a different result model.
     */
    @GET("v1/calendar")
    fun getAppointments(
        @QueryMap map: Map<String, String>,
        @Tag options: ApiCallOptions,
    ): Single<GetApptResponse>

    /**
     * Creates an appointment and completes without reading a body.
     */
    @POST("v1/calendar/appointment")
    fun createAppointment(@Body request: CreateApptRequest, @Tag options: ApiCallOptions): Completable

    /**
     * Same URL as `deleteReminderByCalendarId`. Both remove a calendar entry by id.
     */
    @DELETE("v1/calendar/{calendar-id}")
    fun deleteAppointmentById(
        @Path("calendar-id") calendarId: String,
        @Tag options: ApiCallOptions,
    ): Completable

    /**
     * One of three PATCH methods on `v1/calendar/{calendar-id}`. This one ignores the response
     * body.
     */
    @PATCH("v1/calendar/{calendar-id}")
    fun patchAppointmentById(
        @Path("calendar-id") calendarId: String,
        @Body patch: List<JsonPatch>,
        @Tag options: ApiCallOptions,
    ): Completable

    /**
     * Both queries are required. The enum is converted through Retrofit's string conversion, so
     * `type` always appears as `event-type`.
     */
    @GET("v1/calendar")
    fun getReminderEventByThingId(
        @Query("thing-id") thingId: String,
        @Query("event-type") type: CalendarEventType,
        @Tag options: ApiCallOptions,
    ): Single<ReminderEventResponse>

    /**
     * POSTs a `ReminderEvent` and emits the stored `ReminderEvent`.
     */
    @POST("v1/calendar/reminder")
    fun createReminder(@Body reminderEventRequest: ReminderEvent, @Tag options: ApiCallOptions): Single<ReminderEvent>

    /**
     * Deprecated. Same URL and verb as `updateReminderEvent`, but with a list of
     * `ReminderEventPatch` as the body.
     */
    @Deprecated("Use updateReminderEvent")
    @PATCH("v1/calendar/{calendar-id}")
    fun patchReminderEventById(
        @Path("calendar-id") reminderId: String,
        @Body reminderEventPatch: List<ReminderEventPatch>,
        @Tag options: ApiCallOptions,
    ): Single<ReminderEvent>

    /**
     * JSON Patch update of a calendar entry. Parses the reply as a `ReminderEvent`.
     */
    @PATCH("v1/calendar/{calendar-id}")
    fun updateReminderEvent(
        @Path("calendar-id") reminderId: String,
        @Body request: List<JsonPatch>,
        @Tag options: ApiCallOptions,
    ): Single<ReminderEvent>

    /**
     * Same request shape as `deleteAppointmentById`.
     */
    @DELETE("v1/calendar/{calendar-id}")
    fun deleteReminderByCalendarId(
        @Path("calendar-id") calendarId: String,
        @Tag options: ApiCallOptions
    ): Completable

    /**
     * Reads the device's current tracking rate.
     */
    @GET("v1/devices/{device-id}/tracking-rate")
    fun getTrackingRate(
        @Path("device-id") deviceId: String,
        @Tag options: ApiCallOptions
    ): Single<TrackingRateResponse>

    /**
     * The update is a POST, not a PUT or PATCH, and the response body is ignored.
     */
    @POST("v1/devices/{device-id}/tracking-rate")
    fun updateTrackingRate(
        @Path("device-id") deviceId: String,
        @Body request: UpdateTrackingRateRequest,
        @Tag options: ApiCallOptions
    ): Completable

    /**
     * Reads the device's sensors resource into `TrackingData`.
     */
    @GET("v1/devices/{device-id}/sensors")
    fun getSensorData(
        @Path("device-id") deviceId: String,
        @Tag options: ApiCallOptions,
    ): Single<TrackingData>

    /**
     * Generic JSON Patch update of a device. Completes without parsing a body.
     */
    @PATCH("v1/devices/{device-id}")
    fun updateDevice(
        @Path("device-id") deviceId: String,
        @Body patches: List<JsonPatch>,
        @Tag options: ApiCallOptions,
    ): Completable

    /**
     * Deprecated. It PATCHes the same URL as `updateDevice` with an array of
     * `DeviceWifiPatchRequest`, which the converter also writes as a JSON array. It has no options
     * tag.
     */
    @Deprecated("Use updateDevice", ReplaceWith("updateDevice(deviceId, patches)"))
    @PATCH("v1/devices/{device-id}")
    fun patchDeviceWithWifiSSID(
        @Path("device-id") deviceId: String,
        @Body patches: Array<DeviceWifiPatchRequest>
    ): Completable

    /**
     * Reads all places.
     */
    @GET("v1/family-location/places")
    fun getPlaces(@Tag options: ApiCallOptions): Single<List<Place>>

    /**
     * Reads one place by id.
     */
    @GET("v1/family-location/places/{placeId}")
    fun getPlace(@Path("placeId") placeId: String, @Tag options: ApiCallOptions): Single<Place>

    /**
     * Creates a place and emits it.
     */
    @POST("v1/family-location/places")
    fun createPlace(@Body request: PlaceRequest, @Tag options: ApiCallOptions): Single<Place>

    /**
     * Deletes one place and completes.
     */
    @DELETE("v1/family-location/places/{placeId}")
    fun deletePlace(@Path("placeId") id: String, @Tag options: ApiCallOptions): Completable

    /**
     * PUT replaces the place with the `PlaceRequest` body, the same model used for creation.
     */
    @PUT("v1/family-location/places/{placeId}")
    fun updatePlace(
        @Path("placeId") placeId: String,
        @Body request: PlaceRequest,
        @Tag options: ApiCallOptions
    ): Single<Place>

    /**
     * Reads the additional-lines resource into `PhoneLinesResponse`.
     */
    @GET("v1/additional-lines")
    fun getAdditionalLines(@Tag options: ApiCallOptions): Single<PhoneLinesResponse>
  
    /**
     * The placeholder is the capitalised `Id`. Retrofit matches names exactly, so the annotation
     * must keep that case.
     */
    @GET("v1/family-location/location-history/{Id}")
    fun getLocationHistory(@Path("Id") id: String, @Tag options: ApiCallOptions): Single<List<LocationHistory>>

    /**
     * GET that reads an `OnDemandLocation` for the thing.
     */
    @GET("v1/family-location/{thingId}/location")
    fun getOnDemandLocation(@Path("thingId") thingId: String, @Tag options: ApiCallOptions): Single<OnDemandLocation>

    /**
     * The parameter is named `imei` but fills `{hardware-id}`. It POSTs the report and ignores the
     * response.
     */
    @POST("v1/hardware/{hardware-id}/sensors")
    fun reportDeviceData(
        @Path("hardware-id") imei: String,
        @Body request: ReportDeviceDataRequest,
        @Tag options: ApiCallOptions
    ): Completable
  
    /**
     * Retrofit only reads the map, so its mutability has no effect on the request. Each entry
     * becomes one query parameter.
     */
    @GET("v1/things/{thing-id}/activity")
    fun getActivityData(
        @Path("thing-id") thingId: String,
        @QueryMap map: MutableMap<String, String>,
        @Tag options: ApiCallOptions,
    ): Single<DeviceActivity>
  
    /**
     * Even with a single task id in the path, the result is parsed as a list.
     */
    @GET("v1/family-location/scheduled-tasks/{taskId}")
    fun getScheduledTask(
        @Path("taskId") taskId: String,
        @Tag options: ApiCallOptions,
    ): Single<List<AlertsFamilyLocation>>

    /**
     * Reads every scheduled task as a list of `AlertsFamilyLocation`.
     */
    @GET("v1/family-location/scheduled-tasks")
    fun getScheduledTasks(@Tag options: ApiCallOptions): Single<List<AlertsFamilyLocation>>

    /**
     * Creates a scheduled task from `CreateAlertRequest` and emits it.
     */
    @POST("v1/family-location/scheduled-tasks")
    fun createScheduledTask(
        @Body request: CreateAlertRequest,
        @Tag options: ApiCallOptions,
    ): Single<AlertsFamilyLocation>

    /**
     * PUT reuses `CreateAlertRequest` as the full replacement for the given task id.
     */
    @PUT("v1/family-location/scheduled-tasks/{taskId}")
    fun updateScheduledTask(
        @Path("taskId") taskId: String,
        @Body request: CreateAlertRequest,
        @Tag options: ApiCallOptions,
    ): Single<AlertsFamilyLocation>

    @POST("v2/applications/push-registration")
    @DemoBuild
    fun registerPush(@Body request: RegisterPush, @Tag options: ApiCallOptions): Completable

    /**
     * The push token fills a path segment and is percent-encoded, so any reserved characters in it
     * are escaped.
     */
    @DELETE("v2/applications/push-registration/{device-token}")
    @DemoBuild
    fun deregisterPush(@Path("device-token") deviceToken: String, @Tag options: ApiCallOptions): Completable

    /**
     * Despite the `get` prefix, this is a POST that sends a `FamilyConsent` body and only reports
     * completion.
     */
    @POST("v1/family-location/{thingId}/coppa")
    fun getFamilyCoppaConsent(
        @Path("thingId") thingId: String,
        @Body request: FamilyConsent,
        @Tag options: ApiCallOptions,
    ): Completable

    /**
     * JSON Patch update of one alarm. Emits the updated `Alarm`.
     */
    @PATCH("v1/alarms/{alarmId}")
    fun updateAlarm(
        @Path("alarmId") alarmId: String,
        @Body patches: List<JsonPatch>,
        @Tag options: ApiCallOptions,
    ): Single<Alarm>

    /**
     * Deletes one alarm and completes.
     */
    @DELETE("v1/alarms/{alarmId}")
    fun deleteAlarm(@Path("alarmId") alarmId: String, @Tag options: ApiCallOptions): Completable

    /**
     * Reads the alarm list.
     */
    @GET("v1/alarms")
    fun getAlarms(@Tag options: ApiCallOptions): Single<List<Alarm>>

    /**
     * Creates an alarm and emits it.
     */
    @POST("v1/alarms")
    fun createAlarm(@Body request: CreateAlarmRequest, @Tag options: ApiCallOptions): Single<Alarm>

    /**
     * Reads the contact list.
     */
    @GET("v1/contacts")
    fun getContacts(@Tag options: ApiCallOptions): Single<List<Contact>>

    /**
     * Creates a contact and emits it.
     */
    @POST("v1/contacts")
    fun createContact(
        @Body request: CreateContactRequest,
        @Tag options: ApiCallOptions,
    ): Single<Contact>

    /**
     * PUT reuses `CreateContactRequest` as the full replacement body.
     */
    @PUT("v1/contacts/{contactId}")
    fun updateContact(
        @Path("contactId") contactId: String,
        @Body request: CreateContactRequest,
        @Tag options: ApiCallOptions,
    ): Single<Contact>

    /**
     * Unlike the other contact calls, it carries no `ApiCallOptions` tag.
     */
    @DELETE("v1/contacts/{contactId}")
    fun deleteContact(@Path("contactId") contactId: String): Completable

    /**
     * Reads one contact by id.
     */
    @GET("v1/contacts/{contactId}")
    fun getContact(@Path("contactId") contactId: String, @Tag options: ApiCallOptions): Single<Contact>

    /**
     * Multipart icon upload. The caller supplies the complete `MultipartBody.Part` and receives
     * the updated `Contact`.
     */
    @Multipart
    @POST("v1/contacts/{contactId}/icon")
    fun uploadContactIcon(
        @Path("contactId") contactId: String,
        @Part icon: MultipartBody.Part,
        @Tag options: ApiCallOptions,
    ): Single<Contact>

    /**
     * POSTs to `sensors/location`, while `getDeviceLocation` POSTs to `location` on the same
     * device and expects a reply. This one completes without a body.
     */
    @POST("v1/devices/{device-id}/sensors/location")
    fun reportDeviceLocation(
        @Path("device-id") deviceId: String,
        @Body request: DeviceSensorLocationRequest,
        @Tag options: ApiCallOptions
    ): Completable

    /**
     * `type` fills a path segment. For example, thing `t1` and type `"location"` give
     * `v1/things/t1/sensors/location/history`. `startDateTime` is required and URL-encoded as a
     * query value.
     */
    @GET("v1/things/{thing-id}/sensors/{type}/history")
    fun getSensorHistory(
        @Path("thing-id") thingId: String,
        @Path("type") type: String,
        @Query("start-date-time") startDateTime: String,
        @Tag options: ApiCallOptions,
    ): Single<List<Sensor>>
}
