/*
 * Runs after a sensor report upload completes. It records the request as the last one sent, drops
 * the pending copy, then logs and tracks the success. Unless lost mode is on, it sends
 * SetReportTimerCommand to the tracker, and once that finishes either way it disconnects the
 * tracker only when the app is in the background.
 */
package com.valsaro.pets.beacon

import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.valsaro.pets.MainApp
import com.valsaro.pets.ble.command.SetReportTimerCommand
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.ReportDeviceData
import com.valsaro.pets.beacon.model.ReportDeviceDataRequest
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.disposedBy

import io.reactivex.functions.Action

class ReportDataSuccessAction(val pet: AddPet, val service: BeaconDiscoverService, val request: ReportDeviceDataRequest, val tracker: Tracker, val deviceName: String) : Action {
    override fun run() {
        // This saved record is what the battery check in ReportDataRequestConsumer later reads,
        // and the !! throws if the pet has no current device.
        service.preferenceSettingsManager.saveLastSensorDataRequest(ReportDeviceData(pet.currentDevice!!.hardwareId, request))
        service.preferenceSettingsManager.deleteSensorDataRequestObject("sensor_data_object_key")
        Analytics.trackEvent(AnalyticsKeys.BEACON_LOCATION_UPDATE_SUCCESS.eventType)
        PetsLogger.dTag(
                "BLE - ***",
                "BLE background data reported with IMEI ${pet.currentDevice?.hardwareId} found"
        )

        if (pet.currentDevice?.latestSensors?.lostMode?.onOff != OnOff.ON.name
                && pet.currentDevice?.lostModeData?.lostModeCommandEnabled != true) {
            // The report timer is not set while lost mode is on
            tracker.execute(SetReportTimerCommand())
                    .doFinally {
                        PetsLogger.dTag(
                                "BLE - ***",
                                "Setting report timer finished"
                        )
                        // Unlike the skip path in ReportDataRequestConsumer, this path re-arms the
                        // timer in the foreground as well and skips only the disconnect, so a
                        // foreground connection stays open.
                        if (!MainApp.instance.isAppInForeground()) {
                            PetsLogger.dTag("BLE - ***", "App is in background, disconnect it from app.")
                            service.serviceProvider.bLEProvider.disconnectTrackerByName(deviceName)
                        }
                    }
                    .subscribe(ReportDelaySuccessConsumer, ReportDelayFailureConsumer).disposedBy(service.bag)
        }
    }
}
