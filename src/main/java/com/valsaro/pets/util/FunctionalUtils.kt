/*
 * Groups helpers for support actions and for handling beacon messages. handleBeaconMessage matches
 * a received Nearby message to onboarded pets by comparing the last eight characters of its
 * decoded content with each pet's device hardware id. For every match it posts a device-nearby
 * event and, when the user setting allows, calls reportBeaconLocation. That method builds a
 * timestamped location payload and checks it against the last saved request unless told to skip
 * that check. It then sends the payload with retries, saves it on success and records analytics
 * plus a backend error entry on failure.
 */
package com.valsaro.pets.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import com.google.android.gms.nearby.messages.Message
import com.instabug.library.Instabug
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.beacon.model.ReportDeviceDataRequest
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.extension.toSDKVersion
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.ReportDeviceData
import com.valsaro.pets.network.interceptor.RetryWithDelay
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import com.valsaro.pets.util.RxEvent.RxEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import okhttp3.OkHttpClient
import timber.log.Timber
import java.util.Calendar

object FunctionalUtils {

    var deviceInPairingMap: HashMap<String, Boolean> = HashMap()

    /**
     * Runs once, on first access to the object, and injects this object through the application's
     * component.
     */
    init {
        val petsComponent = MainApp.instance.component
        petsComponent.inject(this)
    }

    fun callSupport(context: Context) {
        val phoneNumber = "tel:" + context.getString(R.string.support_phone_number)
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber))
        // If no app can handle the dial intent, the exception is swallowed and nothing happens.
        try {
             context.startActivity(callIntent)
        } catch (se: ActivityNotFoundException) {

        }
    }

    fun reportIssue() {
        Instabug.show()
    }

    fun reportBeaconLocation(
        pet: AddPet,
        location: Location?,
        apiService: ServiceProvider,
        bag: CompositeDisposable,
        bleClient: OkHttpClient,
        ignoreConfigValidation: Boolean,
        preferenceSettingsManager: PreferenceSettingsManager
    ) {
        // The setting is checked here as well as in handleBeaconMessage, so callers that come in
        // directly are gated too.
        if (!UserDefaults.getInstance().reportLocationEnabled) {
            PetsLogger.dTag("BLE - ***", "Location reporting is disabled on App Settings. Not to report location")
            return
        }
        if (location == null) return
        val calendar = Calendar.getInstance()
        // Only the location slot of the request is filled, stamped with the current time formatted
        // for the payload.
        val request = ReportDeviceDataRequest(
            null, location.toLocationModel(DateUtils.formatDateForPayload(calendar.time)), null, null)
        val lastLocRequest = preferenceSettingsManager.getLastLocationRequest(pet.currentDevice?.hardwareId)
        // The saved last request for this device decides whether the new one is sent, unless
        // ignoreConfigValidation forces it through.
        if (ignoreConfigValidation ||
            request.isToReportLocation(lastLocRequest, location, calendar, pet.currentDevice?.hardwareId!!)) {
            PetsLogger.dTag("BLE - ***", "Reporting location ${location}")
            // Errors go through RetryWithDelay before they reach the error consumer below.
            val dispose = apiService.platformProvider
                .reportDeviceData(pet.currentDevice!!.hardwareId, request.toSDKVersion())
                .retryWhen(RetryWithDelay(100, 15000))
                .doFinally {
                    // On success or on final error, a separate thread shuts down the passed
                    // client's dispatcher executor and evicts its pooled connections.
                    Thread {
                        bleClient.dispatcher.executorService.shutdown()
                        bleClient.connectionPool.evictAll()
                    }.start()
                }
                .subscribe(
                    Action {
                        PetsLogger.dTag("BLE - ***", "Reporting location request: ${request}")
                        // The request is saved only after success, so a failed send leaves the
                        // previous saved request in place for the next comparison.
                        preferenceSettingsManager.saveLastLocationRequest(
                            ReportDeviceData(pet.currentDevice!!.hardwareId, request)
                        )
                        Analytics.trackEvent(AnalyticsKeys.BEACON_LOCATION_UPDATE_SUCCESS.eventType)
                        PetsLogger.dTag("BLE - ***", "Reporting location to backend succeeded")
                    },
                    Consumer {
                        Analytics.trackEvent(AnalyticsKeys.BEACON_LOCATION_UPDATE_FAILED.eventType)
                        // The device id and the failure message go to the backend error log as a
                        // small map.
                        val map = HashMap<String, String>()
                        map["IMEI"] = pet.currentDevice!!.hardwareId
                        map["REASON"] = it.message.toString()
                        PetsLogger.reportErrorToBE(ErrorCode.TDUnableToReportLocation, map)
                        PetsLogger.dTag("BLE - ***", "Reporting location failed with exception $it")
                    }
                )
            // Adding the subscription to the caller's bag lets the caller cancel it by clearing
            // that bag.
            dispose.disposedBy(bag)
        } else {
            PetsLogger.dTag("BLE - ***", "Not to report location")
        }
    }

    fun handleBeaconMessage(
        location: Location?, message: Message, apiService: ServiceProvider,
        bag: CompositeDisposable, bleClient: OkHttpClient, preferenceSettingsManager: PreferenceSettingsManager
    ) {
        try {
            // Any exception in the pipeline, such as decoded content shorter than eight
            // characters, is caught and logged below, which ends the pass for all pets.
            UserDefaults.getInstance().retrievePets()
                .stream()
                .filter { it.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED }
                .filter {
                    Timber.d("hardware id is " + it.currentDevice!!.hardwareId)
                    val data = StringUtils.getStringFromByteArray(message.content)
                    Timber.d("message data is " + data.substring(data.length - 8))
                    // Example: if the decoded content ends in the same eight characters as a pet's
                    // hardware id, that pet matches; several pets can match, and each one is
                    // handled.
                    it.currentDevice!!.hardwareId.endsWith(data.substring(data.length - 8))
                }
                .forEach {
                    Timber.d("Posting event with device id: " + it.currentDevice!!.hardwareId)
                    RxEvent.postDeviceNearbyEvent(it.currentDevice!!.hardwareId)
                    // The setting is read again for each matched pet, and the nearby event has
                    // already been posted either way.
                    if (UserDefaults.getInstance().reportLocationEnabled) {
                        PetsLogger.dTag("BLE - ***", "Location reporting is enabled")
                        reportBeaconLocation(it, location, apiService, bag, bleClient, false, preferenceSettingsManager)
                    } else {
                        PetsLogger.dTag("BLE - ***", "Location reporting is disabled. Not to report location")
                    }

                }
        } catch (e: Exception) {
            Timber.d("error finding matching pet: ${e.message}")
        }
    }

}
