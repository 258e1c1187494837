/*
 * Handles a failed beacon connection. It records analytics, tells listeners the device is not
 * connected and clears the attempt's in-progress entry. It then reports the error with the device
 * id and falls back to reporting only the pet's location through the scan task's service.
 */
package com.valsaro.pets.beacon

import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.RxEvent.RxEvent
import io.reactivex.functions.Consumer

/**
 * A dedicated class for the failure connect behavior
 */
class ConnectFailureConsumer(
    private val deviceId: String,
    private val attempt: ConnectAttempt,
    private val pet: AddPet
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Analytics.trackEvent(AnalyticsKeys.BEACON_BLE_CONNECT_FAILED.eventType)
        RxEvent.postDeviceConnectState(attempt.signal.name, false)
        BeaconDiscoverService.deviceInConnection.remove(attempt.signal.name)
        // A throwable without a message is reported with the reason text "null", because toString
        // is called on the nullable message.
        PetsLogger.reportErrorToBE(ErrorCode.TDUnableToConnectToBluetooth, mutableMapOf(
            "IMEI" to deviceId,
            "reason" to e.message.toString()
        ))
        PetsLogger.dTag("BLE - ***", "Connecting to device ${attempt.signal.name} failed with error ${e.message}")
        // Report the location only, without sensor data
        attempt.scanTask.service.getAndReportLocation(pet)
    }
}
