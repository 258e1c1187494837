/*
 * Handles a successful beacon connection. After the analytics and connect-state events, it reads
 * the last known location from the fused client. It then hands the connected tracker, the pet, the
 * location and the signal name to the service for sensor-data reporting. If the location lookup
 * fails, the sensor data is still reported, just without a location.
 */
package com.valsaro.pets.beacon

import android.location.Location
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import io.reactivex.functions.Consumer

/**
 * A dedicated class for the success connect behavior
 */
class ConnectSuccessConsumer(
    private val deviceId: String,
    private val attempt: ConnectAttempt,
    private val pet: AddPet)
    : Consumer<Tracker> {
    override fun accept(device: Tracker) {
        val service = attempt.scanTask.service
        Analytics.trackEvent(AnalyticsKeys.BEACON_BLE_CONNECT_SUCCESS.eventType)
        // Once the number of reported devices reaches the onboarded device count, every onboarded
        // device has been reported, so stopScanning is called.
        if (UserDefaults.instance.onboardedDeviceCount == service.reportedDevices.size) {
            service.serviceProvider.bLEProvider.stopScanning()
        }
        BeaconDiscoverService.deviceInConnection.remove(attempt.signal.name)
        RxEvent.postDeviceConnectState(attempt.signal.name, true)
        RxEvent.postDeviceLightConnectSuccess(attempt.signal.name)
        PetsLogger.dTag("BLE - ***", "Connecting to ${attempt.signal.name} succeeded")
        // A successful lookup can still return a null location when no fix is cached, and that
        // null is passed on unchanged. Only the failure listener sends an error report.
        service.fusedLocationClient.lastLocation.addOnSuccessListener { location : Location? ->
            PetsLogger.dTag("BLE - ***", "Get location succeeded: $location")
            // Get the device data
            service.getAndReportSensorData(device, pet, location, attempt.signal.name)
        }.addOnFailureListener {
            PetsLogger.dTag("BLE - ***", "Get location failed, proceed to report sensor data")
            PetsLogger.reportErrorToBE(ErrorCode.TDUnableToUpdateLocation, mutableMapOf<String, String>("IMEI" to deviceId))
            // Get the device data, but no GPS
            service.getAndReportSensorData(device, pet, null, attempt.signal.name)
        }
    }

}
