/*
 * Implements PlatformServiceProvider as a thin RxJava layer over two Retrofit interfaces. Both
 * interfaces share one OkHttpClient, one Gson with custom type adapter factories, and one base
 * URL. Every service method except the non-demo password login picks a ResponseStrategy: the
 * caller's, taken from RequestOverrides, or else a new NormalResponseStrategy(CacheMode.REFRESH).
 * It then hands that strategy a lambda that takes a CacheMode and runs one interface call through
 * a RequestExecutor. The result is subscribed on the RxJava io scheduler and observed on the
 * Android main thread, so values and errors reach subscribers on the UI thread. Only getAuthToken
 * goes through the stand-alone auth executor, and getFamilyLocationUser also sends an identity
 * token read from default shared preferences.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SENSOR_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.THING_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ONBOARD_THING_ADAPTER_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.UPDATE_THING_ADAPTER_FACTORY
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.LOCATION_HISTORY_FACTORY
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.INVITATION_RESPONSE_FACTORY
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.InvitationRedemptionRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invites
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.PostInviteRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.SEND_INVITE_FACTORY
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
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.StandAloneAuthApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ResponseStrategy

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date

import javax.inject.Inject

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Built by injection. The OkHttpClient is used only while building the two Retrofit instances and
 * is not kept as a field. buildConfig stays readable to the module because it is internal.
 * preferenceSettingsManager supplies the Context and the Gson used to decode the stored identity
 * token.
 */
class PlatformDataProvider @Inject constructor(
    client: OkHttpClient,
    internal val buildConfig: IBuildConfigProvider,
    private val preferenceSettingsManager: PreferenceSettingsManager
) : PlatformServiceProvider {
    /**
     * Held once for the class rather than once per provider, so every instance shares the same
     * Gson setup and call adapter factory.
     */
    companion object {
        /**
         * Gson used by both Retrofit converters. GsonBuilder consults later-registered factories
         * before earlier ones, so if two of these seven factories claim the same type, the one
         * listed lower wins. Reordering them can change how bodies are read or written.
         */
        private val gson: Gson = GsonBuilder()
                .registerTypeAdapterFactory(THING_ADAPTER_FACTORY)
                .registerTypeAdapterFactory(UPDATE_THING_ADAPTER_FACTORY)
                .registerTypeAdapterFactory(ONBOARD_THING_ADAPTER_FACTORY)
                .registerTypeAdapterFactory(SENSOR_ADAPTER_FACTORY)
                .registerTypeAdapterFactory(LOCATION_HISTORY_FACTORY)
                .registerTypeAdapterFactory(SEND_INVITE_FACTORY)
                .registerTypeAdapterFactory(INVITATION_RESPONSE_FACTORY)
                .create()

        /**
         * Retrofit calls built through this factory subscribe on the io scheduler by themselves.
         * The network call leaves the caller's thread even before each method adds its own
         * subscribeOn.
         */
        private val rxAdapter = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
    }

    /**
     * Executor for ApiService, built eagerly while the object is constructed. If
     * buildConfig.baseUrl is null, the !! throws NullPointerException and no provider is created.
     */
    val executor = RequestExecutor(
            Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(rxAdapter)
                    .client(client)
                    .baseUrl(buildConfig.baseUrl!!)
                    .build()
                    .create(ApiService::class.java),
            buildConfig
    )

    /**
     * Returns the stored identity token, or null when the auth_id_token key is absent. The
     * preference holds JSON text, so a stored value written as "abc" with its quotes decodes to
     * abc. The read is a plain SharedPreferences lookup on the calling thread.
     */
    fun getTMOIDToken(): String? {
        // The token is stored as a JSON-encoded string in the default shared preferences
        val json = PreferenceManager.getDefaultSharedPreferences(preferenceSettingsManager.context)
                .getString("auth_id_token", null)
        // Only a missing preference gives null. Any stored text goes through
        // preferenceSettingsManager.gson, not the companion Gson, and its result is returned as
        // is.
        return if (json != null) preferenceSettingsManager.gson.fromJson(json, String::class.java) else null
    }

    /**
     * Second executor with the same client, Gson, call adapter and base URL as executor, but bound
     * to StandAloneAuthApiService. In this class only getAuthToken calls it.
     */
    val standAloneAuthExecutor = RequestExecutor(
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(rxAdapter)
            .client(client)
            .baseUrl(buildConfig.baseUrl!!)
            .build()
            .create(StandAloneAuthApiService::class.java),
        buildConfig
    )

    /**
     * Token request through ApiService. assertion and refreshToken may be null and are passed on
     * as getToken(grantType, assertion, refreshToken), with grantType moved to the front.
     */
    override fun getToken(assertion: String?, refreshToken: String?, grantType: String, overrides: RequestOverrides?): Observable<TokenResponse> {
        // If overrides is null or carries no responseStrategy, a fresh
        // NormalResponseStrategy(CacheMode.REFRESH) is used. Every method below repeats this rule,
        // so callers change response handling only through RequestOverrides.
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        // The strategy receives the lambda and supplies the CacheMode for each executor call. The
        // same overrides object that gave the strategy is also passed to executor.execute.
        val token = strategy<TokenResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.getToken(grantType, assertion, refreshToken) } }
        // subscribeOn moves the subscription to the io scheduler, and observeOn delivers onNext,
        // onError and onComplete on the Android main thread. A caller that blocks the main thread
        // waiting for the result would never receive it.
        return token.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same argument reordering as getToken above, but the call goes through standAloneAuthExecutor
     * to StandAloneAuthApiService.getAuthToken instead of ApiService.
     */
    override fun getAuthToken(assertion: String?, refreshToken: String?, grantType: String, overrides: RequestOverrides?): Observable<TokenResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val token = strategy<TokenResponse> { cacheMode -> standAloneAuthExecutor.execute(cacheMode, overrides) { it.getAuthToken(grantType, assertion, refreshToken) } }
        return token.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Password login. The network call is made only when buildConfig.isDemo is true, through
     * ApiService.getToken(username, password) and the usual strategy.
     */
    override fun getToken(username: String, password: String, overrides: RequestOverrides?): Observable<TokenResponse> {
        // The if expression yields the Observable directly, so both branches must have the type
        // Observable<TokenResponse>.
        val token = if (buildConfig.isDemo) {
            val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
            strategy<TokenResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.getToken(username, password) } }
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        } else {
            // No subscribeOn or observeOn is applied here. This error reaches the subscriber
            // synchronously on whatever thread subscribes, unlike every other result in this
            // class, which arrives on the main thread.
            Observable.error(Exception("Unable to login with username & password in non-demo environment."))
        }
        return token
    }

    /**
     * A null startDateTime is passed through as is. T is picked by the caller and only passed to
     * ApiService.getThings, so nothing here checks that the decoded elements really are of type T.
     */
    override fun <T : Thing> getThings(startDateTime: Date?, overrides: RequestOverrides?): Observable<List<T>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val things = strategy<List<T>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getThings<T>(startDateTime) } }
        return things.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The request body is an OnBoardThing while the emitted value is typed as the caller's T, so
     * the request and response types differ.
     */
    override fun <T : Thing> createThing(thing: OnBoardThing, overrides: RequestOverrides?): Observable<T> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<T> { cacheMode -> executor.execute(cacheMode, overrides) { it.createThing<T>(thing) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches one Thing by id and emits it typed as the caller's chosen subtype T, with the same
     * unchecked typing as getThings.
     */
    override fun <T : Thing> getThing(id: String, overrides: RequestOverrides?): Observable<T> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<T> { cacheMode -> executor.execute(cacheMode, overrides) { it.getThing<T>(id) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes an UpdateThing body rather than a full Thing and emits the server's updated object as
     * T.
     */
    override fun <T : Thing> updateThing(thing: UpdateThing, overrides: RequestOverrides?): Observable<T> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<T> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateThing<T>(thing) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * strategy is called without a type argument and returns a Completable. Only completion or an
     * error reaches the subscriber, never a response body.
     */
    override fun deleteThing(id: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteThing(id) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no input besides overrides and emits the whole breed list as a single List item, not
     * one item per breed.
     */
    override fun getBreeds(overrides: RequestOverrides?): Observable<List<Breed>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val breeds = strategy<List<Breed>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getBreeds() } }
        return breeds.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * hardwareId goes straight to ApiService.getIMEIRatePlanStatus. This method applies no length
     * or format check.
     */
    override fun getIMEIRatePlanStatus(hardwareId: String, overrides: RequestOverrides?): Observable<RatePlan> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<RatePlan> { cacheMode -> executor.execute(cacheMode, overrides) { it.getIMEIRatePlanStatus(hardwareId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the whole CurrentAppVersion object and emits AppVersionCheckResponse. No version
     * comparison happens in this class.
     */
    override fun checkAppVersion(currentAppVersion: CurrentAppVersion, overrides: RequestOverrides?): Observable<AppVersionCheckResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val appVersionCheck = strategy<AppVersionCheckResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.checkAppVersion(currentAppVersion) } }
        return appVersionCheck.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Counterpart of checkAppVersion for firmware: sends CurrentFirmwareVersion and emits
     * FirmwareVersionCheckResponse without reading it.
     */
    override fun firmwareVersionCheck(currentFirmwareVersion: CurrentFirmwareVersion, overrides: RequestOverrides?): Observable<FirmwareVersionCheckResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val firmwareVersionCheck = strategy<FirmwareVersionCheckResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.firmwareVersionCheck(currentFirmwareVersion) } }
        return firmwareVersionCheck.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * startDateTime is a String here, unlike the Date taken by getThings and getSensorHistory, so
     * the caller is responsible for formatting it.
     */
    override fun getNotifications(startDateTime: String, overrides: RequestOverrides?): Observable<List<Notification>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val notifications = strategy<List<Notification>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getNotifications(startDateTime) } }
        return notifications.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns a Completable, so the created appointment is not handed back. A caller that needs it
     * must read it separately, for example through getAppointments.
     */
    override fun createAppt(request: CreateApptRequest, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val requestCall = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.createAppt(request) } }
        return requestCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The query map is non-null and is passed to ApiService.getAppointments unchanged. Filtering
     * is left entirely to that call.
     */
    override fun getAppointments(queries: Map<String, String>, overrides: RequestOverrides?): Observable<GetApptResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<GetApptResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.getAppointments(queries) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the JsonPatch list in the order given. Only success or failure comes back, not the
     * patched appointment.
     */
    override fun patchAppointmentById(id: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.patchAppointmentById(id, patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes one appointment by id. The Completable completes without a body when the call
     * succeeds.
     */
    override fun deleteAppointmentById(id: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteAppointmentById(id) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Despite the plural name, this emits a single v2 User object.
     */
    override fun getUsers(overrides: RequestOverrides?): Observable<User> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<User> { cacheMode -> executor.execute(cacheMode, overrides) { it.getUsers() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * getTMOIDToken() is called inside the lambda. The preference is therefore read each time the
     * strategy runs the lambda, not once when this method is called, and the token passed on is
     * null when none is stored.
     */
    override fun getFamilyLocationUser(overrides: RequestOverrides?): Observable<FamilyLocationUser> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<FamilyLocationUser> { cacheMode -> executor.execute(cacheMode, overrides) { it.getFamilyLocationUser(getTMOIDToken()) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Emits every terms document as one list. No input besides overrides.
     */
    override fun getTerms(overrides: RequestOverrides?): Observable<List<TermsDocument>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val term = strategy<List<TermsDocument>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getTerms() } }
        return term.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Creates a geofence from the request and emits the server's GeofenceResponse.
     */
    override fun createGeofence(request: CreateGeofenceRequest, overrides: RequestOverrides?): Observable<GeofenceResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<GeofenceResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.createGeofence(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike most deletes here, which return Completable, this one emits a GeofenceResponse body.
     */
    override fun deleteGeofence(geofenceId: String, overrides: RequestOverrides?): Observable<GeofenceResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<GeofenceResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteGeofence(geofenceId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no device id, unlike getGeofences below, so it asks ApiService for the geofences tied
     * to the current user's session.
     */
    override fun getGeofencesByUser(overrides: RequestOverrides?): Observable<List<GeofenceResponse>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<GeofenceResponse>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getGeofencesByUser() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Geofences for one deviceId, emitted as a single list.
     */
    override fun getGeofences(deviceId: String, overrides: RequestOverrides?): Observable<List<GeofenceResponse>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<GeofenceResponse>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getGeofences(deviceId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits one PhoneLinesResponse. The result shape is defined by that model, not by this method.
     */
    override fun getAdditionalLines(overrides: RequestOverrides?): Observable<PhoneLinesResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<PhoneLinesResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.getAdditionalLines() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Update sends a full CreateGeofenceRequest body, the same type create uses, rather than a
     * JsonPatch list like most other update methods here.
     */
    override fun updateGeofence(geofenceId: String, request: CreateGeofenceRequest, overrides: RequestOverrides?): Observable<GeofenceResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<GeofenceResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateGeofence(geofenceId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Preset messages are looked up by thingId and come back as one PresetMessagesResponse.
     */
    override fun getPresetMessages(thingId: String, overrides: RequestOverrides?): Observable<PresetMessagesResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val presetMessages = strategy<PresetMessagesResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.getPresetMessages(thingId) } }
        return presetMessages.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes the id of the preset message record, not the thingId used by getPresetMessages. It
     * emits the patched record.
     */
    override fun patchPresetMessages(presetMessagesId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Observable<PresetMessagesResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<PresetMessagesResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.patchPresetMessages(presetMessagesId, patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The same ContentDocument type is used for the request and for the emitted result.
     */
    override fun createDocument(document: ContentDocument, overrides: RequestOverrides?): Observable<ContentDocument> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<ContentDocument> { cacheMode -> executor.execute(cacheMode, overrides) { it.createDocument(document) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the content id and the strings path and fileExt go to ApiService.uploadAttachment; a
     * null fileExt is passed through. This class opens no file itself.
     */
    override fun uploadAttachment(contentId: String, path: String, fileExt: String?, overrides: RequestOverrides?): Observable<ContentDocument> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val attachment = strategy<ContentDocument> { cacheMode -> executor.execute(cacheMode, overrides) { it.uploadAttachment(contentId, path, fileExt) } }
        return attachment.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Removes one attachment from one content document. Both ids are required and only completion
     * is reported.
     */
    override fun deleteAttachment(contentId: String, attachmentId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteAttachment(contentId, attachmentId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Single-document lookup by contentId, emitted as a ContentDocument.
     */
    override fun getContentByContentId(contentId: String, overrides: RequestOverrides?): Observable<ContentDocument> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<ContentDocument> { cacheMode -> executor.execute(cacheMode, overrides) { it.getContentByContentId(contentId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Lists the content for a thing filtered by ContentType, wrapped in a ContentDocumentResponse
     * rather than a bare list.
     */
    override fun getContentByThingId(thingId: String, type: ContentType, overrides: RequestOverrides?): Observable<ContentDocumentResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val contentList = strategy<ContentDocumentResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.getContentByThingId(thingId, type) } }
        return contentList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes the whole content document, as opposed to deleteAttachment, which removes one
     * attachment from it.
     */
    override fun deleteContentByContentId(contentId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteContentByContentId(contentId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The parameter is named request but is a JsonPatch list. The patched ContentDocument is
     * emitted.
     */
    override fun patchContent(contentId: String, request: List<JsonPatch>, overrides: RequestOverrides?): Observable<ContentDocument> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<ContentDocument> { cacheMode -> executor.execute(cacheMode, overrides) { it.patchContent(contentId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The same ReminderEvent type serves as both the request and the emitted result.
     */
    override fun createReminder(reminderEventRequest: ReminderEvent, overrides: RequestOverrides?): Observable<ReminderEvent> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<ReminderEvent> { cacheMode -> executor.execute(cacheMode, overrides) { it.createReminder(reminderEventRequest) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reminders are filtered by thingId and CalendarEventType and come back as one
     * ReminderEventResponse.
     */
    override fun getCalendarEventByThingIdAndEventType(thingId: String, type: CalendarEventType, overrides: RequestOverrides?): Observable<ReminderEventResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<ReminderEventResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.getCalendarEventByThingIdAndEventType(thingId, type) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes by calendar id, which may differ from the reminder id used by updateReminderEvent.
     * Only completion is reported.
     */
    override fun deleteReminderByCalendarId(calendarId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteReminderByCalendarId(calendarId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All ids go in one call. An empty list is not short-circuited here and still reaches
     * ApiService.
     */
    override fun bulkReadNotification(notificationsIdList: List<String>, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.bulkReadNotification(notificationsIdList) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The OnOffSensorRequest body is passed on as given. This method does not force any particular
     * on/off value despite its name.
     */
    override fun setDeviceLostModeOn(deviceId: String, request: OnOffSensorRequest, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.setDeviceLostModeOn(deviceId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Applies JsonPatch operations to one reminder and emits the resulting ReminderEvent.
     */
    override fun updateReminderEvent(reminderId: String, request: List<JsonPatch>, overrides: RequestOverrides?): Observable<ReminderEvent> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<ReminderEvent> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateReminderEvent(reminderId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * The buzzer command is whatever the OnOffBuzzerRequest holds. Only completion or failure is
     * reported.
     */
    override fun initiateBuzzer(deviceId: String, request: OnOffBuzzerRequest, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.initiateBuzzer(deviceId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits one TrackingData object for the device. No history range is taken, unlike
     * getDeviceLocationSensorHistory.
     */
    override fun getSensorData(deviceId: String, overrides: RequestOverrides?): Observable<TrackingData> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<TrackingData> { cacheMode -> executor.execute(cacheMode, overrides) { it.getSensorData(deviceId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Setting the rate returns a Completable. Read it back with getTrackingRate if the applied
     * value is needed.
     */
    override fun updateTrackingRate(deviceId: String, request: UpdateTrackingRateRequest, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.updateTrackingRate(deviceId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Read side of updateTrackingRate, emitting one TrackingRateResponse per call.
     */
    override fun getTrackingRate(deviceId: String, overrides: RequestOverrides?): Observable<TrackingRateResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<TrackingRateResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.getTrackingRate(deviceId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike updateTrackingRate, this update emits the server's HardwareEnabledResponse rather
     * than just completing.
     */
    override fun updateHardwareEnabled(deviceId: String, request: UpdateHardwareEnabledRequest, overrides: RequestOverrides?): Observable<HardwareEnabledResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<HardwareEnabledResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateHardwareEnabled(deviceId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Read side of updateHardwareEnabled, with the same response type.
     */
    override fun getHardwareEnabled(deviceId: String, overrides: RequestOverrides?): Observable<HardwareEnabledResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<HardwareEnabledResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.getHardwareEnabled(deviceId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends a whole User object rather than a patch and emits the User the server returns.
     */
    override fun saveUsers(users: User, overrides: RequestOverrides?): Observable<User> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<User> { cacheMode -> executor.execute(cacheMode, overrides) { it.saveUsers(users) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes a single UserPatch object, not a List<JsonPatch> like the other patch methods, and
     * emits the updated User.
     */
    override fun patchUser(patches: UserPatch, overrides: RequestOverrides?): Observable<User> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<User> { cacheMode -> executor.execute(cacheMode, overrides) { it.patchUser(patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same UserPatch input as patchUser but emits a FamilyLocationUser. No identity token
     * is sent, unlike getFamilyLocationUser.
     */
    override fun patchFamilyUser(patches: UserPatch, overrides: RequestOverrides?): Observable<FamilyLocationUser> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<FamilyLocationUser> { cacheMode -> executor.execute(cacheMode, overrides) { it.patchFamilyUser(patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the path string is passed on. Success carries no body, so any new avatar location must
     * be fetched again.
     */
    override fun uploadUserAvatar(path: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.uploadUserAvatar(path) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Registers by a single imei yet emits a List of RegisterDeviceResponse.
     */
    override fun registerDevice(imei: String, overrides: RequestOverrides?): Observable<List<RegisterDeviceResponse>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val device = strategy<List<RegisterDeviceResponse>> { cacheMode -> executor.execute(cacheMode, overrides) { it.registerDevice(imei) } }
        return device.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * content and userId are forwarded in that order. Delivery of the push is outside this method,
     * which only reports whether the call succeeded.
     */
    override fun sendPushToUser(content: AppCenterNotificationContent, userId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.sendPushToUser(content, userId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Arguments are reordered for the ApiService call: onboardingMethod is passed before
     * hardwareId, even though the parameter list has hardwareId second.
     */
    @Deprecated("Use linkExistingDeviceToThing method with deviceLinkOperation")
    override fun registerAndLinkDeviceToThing(thingId: String, hardwareId: String, onboardingMethod: OnboardingMethod, overrides: RequestOverrides?): Observable<RegisterDeviceResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val device = strategy<RegisterDeviceResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.registerAndLinkDeviceToThing(thingId, onboardingMethod, hardwareId) } }
        return device.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Older overload keyed by a hardwareId string. It is distinguished from the next method only
     * by the type of its second parameter.
     */
    @Deprecated("Use linkExistingDeviceToThing method with deviceLinkOperation")
    override fun linkExistingDeviceToThing(thingId: String, hardwareId: String, overrides: RequestOverrides?): Observable<RegisterDeviceResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val device = strategy<RegisterDeviceResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.linkExistingDeviceToThing(thingId, hardwareId) } }
        return device.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Overload that carries the link details in a DeviceLinkOperation instead of a bare
     * hardwareId, and is not marked deprecated.
     */
    override fun linkExistingDeviceToThing(thingId: String, deviceLinkOperation: DeviceLinkOperation, overrides: RequestOverrides?) : Observable<RegisterDeviceResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val device = strategy<RegisterDeviceResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.linkExistingDeviceToThing(thingId, deviceLinkOperation) } }
        return device.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes by deviceId, which is separate from the thing the device was linked to. Only
     * completion is reported.
     */
    override fun deleteDevice(deviceId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val device = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteDevice(deviceId) } }
        return device.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The query map is non-null and forwarded with thingId. The emitted DeviceActivity is one
     * object, not a list.
     */
    override fun getActivityData(thingId: String, queries: Map<String, String>, overrides: RequestOverrides?): Observable<DeviceActivity> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val activity = strategy<DeviceActivity> { cacheMode -> executor.execute(cacheMode, overrides) { it.getActivityData(thingId, queries) } }
        return activity.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Requires a non-null start Date and a Sensor.Type. T is the caller's chosen Sensor subtype
     * and is not checked here.
     */
    override fun <T : Sensor> getSensorHistory(thingId: String, type: Sensor.Type, startDateTime: Date, overrides: RequestOverrides?): Observable<List<T>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val sensorHistory = strategy<List<T>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getSensorHistory<T>(thingId, type, startDateTime) } }
        return sensorHistory.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * page and size may be null and are passed through unchanged. startDateTime, unlike them, is
     * required.
     */
    override fun getDeviceLocationSensorHistory(deviceId: String, startDateTime: Date, page: Int?, size: Int?, overrides: RequestOverrides?): Observable<DeviceLocationHistoryData> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val sensorHistory = strategy<DeviceLocationHistoryData> { cacheMode -> executor.execute(cacheMode, overrides) { it.getDeviceLocationSensorHistory(deviceId, startDateTime, page, size) } }
        return sensorHistory.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Paged by page alone, with no size or start date, and emits a DeviceLocationHistory.
     */
    override fun getDeviceLocationHistory(deviceId: String, page: Int?, overrides: RequestOverrides?): Observable<DeviceLocationHistory> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val sensorHistory = strategy<DeviceLocationHistory> { cacheMode -> executor.execute(cacheMode, overrides) { it.getDeviceLocationHistory(deviceId, page) } }
        return sensorHistory.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Avatar upload keyed by petId; like uploadUserAvatar, only a path string is passed on.
     */
    override fun uploadAvatar(petId: String, path: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val avatar = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.uploadAvatar(petId, path) } }
        return avatar.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Removes the avatar for petId. No path is needed and only completion is reported.
     */
    override fun deleteAvatar(petId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteAvatar(petId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Patches one notification and emits the updated Notification. For marking several at once,
     * bulkReadNotification takes a list of ids instead.
     */
    override fun patchUserNotification(notificationId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Observable<Notification> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Notification> { cacheMode -> executor.execute(cacheMode, overrides) { it.patchUserNotification(notificationId, patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no id, so the account removed is the one the request's credentials identify. The
     * Completable reports only success or failure.
     */
    override fun deleteAccount(overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteAccount() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Device updates use a JsonPatch list and return only completion, unlike updateThing, which
     * emits the updated object.
     */
    override fun updateDevice(deviceId: String, request: List<JsonPatch>, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.updateDevice(deviceId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits one DataReportConfig and takes no input besides overrides.
     */
    override fun getDataReportConfig(overrides: RequestOverrides?): Observable<DataReportConfig> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<DataReportConfig> { cacheMode -> executor.execute(cacheMode, overrides) { it.getDataReportConfig() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends a DeviceSensorLocationRequest for deviceId and reports only completion.
     */
    override fun reportDeviceLocation(deviceId: String, request: DeviceSensorLocationRequest, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.reportDeviceLocation(deviceId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends a DeviceLocationPingRequest and emits a DeviceLocationPing. Unlike
     * reportDeviceLocation, a body comes back.
     */
    override fun getDeviceLocation(deviceId: String, request: DeviceLocationPingRequest, overrides: RequestOverrides?): Observable<DeviceLocationPing> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<DeviceLocationPing> { cacheMode -> executor.execute(cacheMode, overrides) { it.getDeviceLocation(deviceId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Uploads a ReportDeviceDataRequest for one device. No response body reaches the caller.
     */
    override fun reportDeviceData(deviceId: String, request: ReportDeviceDataRequest, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.reportDeviceData(deviceId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * queries is nullable here, unlike getAppointments and getActivityData, and a null map is
     * passed through as is.
     */
    override fun getCallLogHistory(thingId: String, queries: Map<String, String>?, overrides: RequestOverrides?): Observable<List<CallLog>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<CallLog>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getCallLogHistory(thingId, queries) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * SMS counterpart of getCallLogHistory, with the same nullable query map and list result.
     */
    override fun getSmsLogHistory(thingId: String, queries: Map<String, String>?, overrides: RequestOverrides?): Observable<List<SmsLog>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<SmsLog>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getSmsLogHistory(thingId, queries) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Push registration uses the v2 RegisterPush model and reports only completion.
     */
    override fun registerPush(request: RegisterPush, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.registerPush(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deregisters by the raw device token string rather than a RegisterPush object.
     */
    override fun deregisterPush(deviceToken: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deregisterPush(deviceToken) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends a PrecheckRequest and emits the PrecheckResponse.
     */
    override fun preCheck(request: PrecheckRequest, overrides: RequestOverrides?): Observable<PrecheckResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<PrecheckResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.preCheck(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Sends a GrantRequest and emits a GrantResponse.
     */
    override fun grant(request: GrantRequest, overrides: RequestOverrides?): Observable<GrantResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<GrantResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.grant(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Creates a contact and emits the created Contact.
     */
    override fun createContact(request: CreateContactRequest, overrides: RequestOverrides?): Observable<Contact> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Contact> { cacheMode -> executor.execute(cacheMode, overrides) { it.createContact(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes one contact by id and reports only completion.
     */
    override fun deleteContact(contactId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteContact(contactId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Single contact lookup by id.
     */
    override fun getContact(contactId: String, overrides: RequestOverrides?): Observable<Contact> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Contact> { cacheMode -> executor.execute(cacheMode, overrides) { it.getContact(contactId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All contacts come back as one list item.
     */
    override fun getContacts(overrides: RequestOverrides?): Observable<List<Contact>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<Contact>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getContacts() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Update reuses CreateContactRequest as a full replacement body instead of a JsonPatch list
     * and emits the updated Contact.
     */
    override fun updateContact(contactId: String, request: CreateContactRequest, overrides: RequestOverrides?): Observable<Contact> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Contact> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateContact(contactId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike uploadUserAvatar, this upload emits the updated Contact rather than just completing.
     */
    override fun uploadContactIcon(contactId: String, path: String, overrides: RequestOverrides?): Observable<Contact> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Contact> { cacheMode -> executor.execute(cacheMode, overrides) { it.uploadContactIcon(contactId, path) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Creates a task from CreateTaskRequest and emits the Task.
     */
    override fun createTask(request: CreateTaskRequest, overrides: RequestOverrides?): Observable<Task> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Task> { cacheMode -> executor.execute(cacheMode, overrides) { it.createTask(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All tasks come back as one list.
     */
    override fun getTasks(overrides: RequestOverrides?): Observable<List<Task>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<Task>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getTasks() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Keyed by userTaskId, the same id updateTask uses.
     */
    override fun deleteTask(userTaskId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteTask(userTaskId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * JsonPatch list applied to one task. The patched Task is emitted.
     */
    override fun updateTask(userTaskId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Observable<Task> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Task> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateTask(userTaskId, patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends an ErrorCodeRequest. The Completable says only whether the call succeeded.
     */
    override fun reportError(request: ErrorCodeRequest, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.reportError(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Creates a reward and emits it.
     */
    override fun createReward(request: CreateRewardRequest, overrides: RequestOverrides?): Observable<Reward> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Reward> { cacheMode -> executor.execute(cacheMode, overrides) { it.createReward(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Deletes one reward and reports only completion.
     */
    override fun deleteReward(rewardId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteReward(rewardId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * JsonPatch update of one reward, emitting the result.
     */
    override fun updateReward(rewardId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Observable<Reward> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Reward> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateReward(rewardId, patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Creates an alarm from CreateAlarmRequest and emits the Alarm.
     */
    override fun createAlarm(request: CreateAlarmRequest, overrides: RequestOverrides?): Observable<Alarm> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Alarm> { cacheMode -> executor.execute(cacheMode, overrides) { it.createAlarm(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All alarms come back as a single list item.
     */
    override fun getAlarms(overrides: RequestOverrides?): Observable<List<Alarm>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<Alarm>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getAlarms() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes one alarm by id.
     */
    override fun deleteAlarm(alarmId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteAlarm(alarmId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Patches one alarm and emits the updated Alarm.
     */
    override fun updateAlarm(alarmId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Observable<Alarm> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Alarm> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateAlarm(alarmId, patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All places are emitted as one list.
     */
    override fun getPlaces(overrides: RequestOverrides?): Observable<List<Place>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<Place>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getPlaces() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The same PlaceRequest type is used for create and for updatePlace.
     */
    override fun createPlace(request: PlaceRequest, overrides: RequestOverrides?): Observable<Place> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Place> { cacheMode -> executor.execute(cacheMode, overrides) { it.createPlace(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Full PlaceRequest replacement body keyed by placeId, emitting the updated Place.
     */
    override fun updatePlace(placeId: String, request: PlaceRequest, overrides: RequestOverrides?): Observable<Place> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Place> { cacheMode -> executor.execute(cacheMode, overrides) { it.updatePlace(placeId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Deletes one place and reports only completion.
     */
    override fun deletePlace(placeId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deletePlace(placeId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Single place lookup by placeId.
     */
    override fun getPlace(placeId: String, overrides: RequestOverrides?): Observable<Place> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Place> { cacheMode -> executor.execute(cacheMode, overrides) { it.getPlace(placeId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the scheduled tasks as a list of AlertsFamilyLocation.
     */
    override fun getScheduledTasks(overrides: RequestOverrides?): Observable<List<AlertsFamilyLocation>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<AlertsFamilyLocation>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getScheduledTasks() } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Although it takes a single taskId, this emits a List of AlertsFamilyLocation, the same shape
     * as getScheduledTasks.
     */
    override fun getScheduledTask(taskId: String, overrides: RequestOverrides?): Observable<List<AlertsFamilyLocation>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<AlertsFamilyLocation>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getScheduledTask(taskId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes one scheduled task and reports only completion.
     */
    override fun deleteScheduledTask(taskId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteScheduledTask(taskId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * CreateAlertRequest body; emits a single AlertsFamilyLocation, unlike the list from
     * getScheduledTask.
     */
    override fun createScheduledTask(request: CreateAlertRequest, overrides: RequestOverrides?): Observable<AlertsFamilyLocation> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<AlertsFamilyLocation> { cacheMode -> executor.execute(cacheMode, overrides) { it.createScheduledTask(request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Update reuses CreateAlertRequest as a full body keyed by taskId.
     */
    override fun updateScheduledTask(taskId: String, request: CreateAlertRequest, overrides: RequestOverrides?): Observable<AlertsFamilyLocation> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<AlertsFamilyLocation> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateScheduledTask(taskId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Decoding of GeneralInvitation uses the shared Gson, which has SEND_INVITE_FACTORY and
     * INVITATION_RESPONSE_FACTORY registered.
     */
    override fun sendInvites(request: PostInviteRequest, overrides: RequestOverrides?): Observable<GeneralInvitation> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val invite = strategy<GeneralInvitation> { cacheMode -> executor.execute(cacheMode, overrides) { it.sendInvites(request) } }
        return invite.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * status is nullable and passed as is. role is required.
     */
    override fun getInvites(role: Role, status: Status?, overrides: RequestOverrides?): Observable<Invites> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val invites = strategy<Invites> { cacheMode -> executor.execute(cacheMode, overrides) { it.getInvites(role, status) } }
        return invites.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same role and status inputs as getInvites, but emits a single TrackerInvite.
     */
    override fun getTrackerInvites(role: Role, status: Status?, overrides: RequestOverrides?): Observable<TrackerInvite> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val invites = strategy<TrackerInvite> { cacheMode -> executor.execute(cacheMode, overrides) { it.getTrackerInvites(role, status) } }
        return invites.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * action is a free string passed through unchecked, along with the InvitationRedemptionRequest
     * body.
     */
    override fun redeemInvite(inviteId: String, action: String, request: InvitationRedemptionRequest, overrides: RequestOverrides?): Observable<Invitation> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val invite = strategy<Invitation> { cacheMode -> executor.execute(cacheMode, overrides) { it.redeemInvite(inviteId, action, request) } }
        return invite.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Removes one invite and reports only completion.
     */
    override fun deleteInvite(inviteId: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteInvite(inviteId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * JsonPatch update of one invite that emits the resulting Invitation.
     */
    override fun updateInvite(inviteId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Observable<Invitation> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Invitation> { cacheMode -> executor.execute(cacheMode, overrides) { it.updateInvite(inviteId, patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits one OnDemandLocation for thingId. Each subscription runs a new call through the
     * strategy.
     */
    override fun getOnDemandLocation(thingId: String, overrides: RequestOverrides?): Observable<OnDemandLocation> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<OnDemandLocation> { cacheMode -> executor.execute(cacheMode, overrides) { it.getOnDemandLocation(thingId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the location history as a single list for the thing.
     */
    override fun getLocationHistory(thingId: String, overrides: RequestOverrides?): Observable<List<LocationHistory>> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<List<LocationHistory>> { cacheMode -> executor.execute(cacheMode, overrides) { it.getLocationHistory(thingId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Creates a timeline entry and emits the Timeline.
     */
    override fun createTimeline(timelineRequest: CreateTimelineRequest, overrides: RequestOverrides?): Observable<Timeline> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Timeline> { cacheMode -> executor.execute(cacheMode, overrides) { it.createTimeline(timelineRequest) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes one timeline entry by id and reports only completion.
     */
    override fun deleteTimeline(id: String, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.deleteTimeline(id) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads one timeline entry by its own id.
     */
    override fun fetchTimelineById(timelineId: String, overrides: RequestOverrides?): Observable<Timeline> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Timeline> { cacheMode -> executor.execute(cacheMode, overrides) { it.fetchTimelineById(timelineId) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Patches one timeline entry and emits it.
     */
    override fun patchTimelineById(timelineId: String, patches: List<JsonPatch>, overrides: RequestOverrides?): Observable<Timeline> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<Timeline> { cacheMode -> executor.execute(cacheMode, overrides) { it.patchTimelineById(timelineId, patches) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * size is a required Int here, not nullable like the paging values elsewhere. The result is an
     * AdventureTimelineResponse rather than a list of Timeline.
     */
    override fun fetchTimelineByThingId(thingId: String, size: Int, overrides: RequestOverrides?): Observable<AdventureTimelineResponse> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<AdventureTimelineResponse> { cacheMode -> executor.execute(cacheMode, overrides) { it.fetchTimelineByThingId(thingId, size) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Like uploadAttachment but with no file extension argument. The updated ContentDocument is
     * emitted.
     */
    override fun uploadThumbnail(contentId: String, path: String, overrides: RequestOverrides?): Observable<ContentDocument> {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy<ContentDocument> { cacheMode -> executor.execute(cacheMode, overrides) { it.uploadThumbnail(contentId, path) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Despite the get prefix, this sends a FamilyConsent body for thingId and returns a
     * Completable, so no consent data comes back.
     */
    override fun getFamilyCoppaConsent(thingId: String, request: FamilyConsent, overrides: RequestOverrides?): Completable {
        val strategy: ResponseStrategy = overrides?.responseStrategy ?: NormalResponseStrategy(CacheMode.REFRESH)
        val result = strategy { cacheMode -> executor.execute(cacheMode, overrides) { it.getFamilyCoppaConsent(thingId, request) } }
        return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


}
