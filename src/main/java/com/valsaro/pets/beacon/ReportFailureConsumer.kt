/*
 * Handles an upload error from the sensor report in ReportDataRequestConsumer by tracking a
 * location-update failure event, logging the exception and reporting an error code to the backend.
 */
package com.valsaro.pets.beacon

import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.PetsLogger

import io.reactivex.functions.Consumer

class ReportFailureConsumer(val pet: AddPet) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Analytics.trackEvent(AnalyticsKeys.BEACON_LOCATION_UPDATE_FAILED.eventType)
        PetsLogger.dTag("BLE - ***", "Reporting sensor data failed with exception $it")
        // The report is keyed by IMEI with the hardware id, and the !! throws if the pet has no
        // current device.
        PetsLogger.reportErrorToBE(ErrorCode.TDUnableToReportSensorData, mutableMapOf(Pair("IMEI", pet.currentDevice!!.hardwareId)))
    }
}
