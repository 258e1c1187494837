/*
 * Handles a failed sensor-data fetch from a beacon by printing the stack trace, tracking an
 * analytics event, logging the error and reporting an error code to the backend.
 */
package com.valsaro.pets.beacon

import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.PetsLogger

import io.reactivex.functions.Consumer

class FetchFailureConsumer(val pet: AddPet) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        Analytics.trackEvent(AnalyticsKeys.BEACON_BLE_DATA_FEATCH_FAILED.eventType)
        PetsLogger.dTag("BLE - ***", "reporting failed with exception: $it")
        // The backend report is keyed by IMEI with the device hardware id, and the !! throws if
        // the pet has no current device.
        PetsLogger.reportErrorToBE(ErrorCode.TDUnableToReportSensorData, mutableMapOf(Pair("IMEI", pet.currentDevice!!.hardwareId)))
    }
}
