/*
 * Receives sensor data read from a beacon and decides whether the platform needs it. If none of
 * location, battery or activity needs reporting, it may only re-arm the tracker's report timer and
 * then disconnect. Otherwise it stores the request in preferences and uploads it. Success of the
 * upload goes to ReportDataSuccessAction and failure goes to ReportFailureConsumer.
 */
package com.valsaro.pets.beacon

import android.location.Location

import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.valsaro.pets.MainApp
import com.valsaro.pets.beacon.model.ReportDeviceDataRequest
import com.valsaro.pets.ble.command.SetReportTimerCommand
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.extension.toSDKVersion
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.ReportDeviceData
import com.valsaro.pets.network.interceptor.RetryWithDelay
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.disposedBy

import io.reactivex.functions.Consumer

class ReportDataRequestConsumer(val service: BeaconDiscoverService, val location: Location?,
                                val pet: AddPet, val tracker: Tracker, val deviceName: String) : Consumer<ReportDeviceDataRequest> {
    override fun accept(it: ReportDeviceDataRequest) {
        Analytics.trackEvent(AnalyticsKeys.BEACON_BLE_DATA_FEATCH_SUCCESS.eventType)
        // Reporting is skipped only when all three BleUtil checks say no, and they short-circuit
        // in order. The battery check compares against the last request saved for this hardware
        // id, and the !! on hardwareId throws if the pet has no current device.
        if (!BleUtil.isToReportLocation(service, location, pet, service.preferenceSettingsManager)
                && !BleUtil.isToReportBattery(it.device?.batteryLevel, service.preferenceSettingsManager.getLastSensorDataRequest(pet.currentDevice?.hardwareId)?.request, pet.currentDevice?.hardwareId!!)
                && !BleUtil.isToReportActivity(it.activity, pet.currentDevice?.hardwareId!!)
        ) {
            // The timer is re-armed only in the background and only when lost mode is off in both
            // the latest sensors and the lost-mode command flag. TimerFinishedDisconnectAction
            // runs in doFinally, so the tracker disconnects whether the command succeeds or fails.
            if (!MainApp.instance.isAppInForeground()
                    && pet.currentDevice?.latestSensors?.lostMode?.onOff != OnOff.ON.name
                    && pet.currentDevice?.lostModeData?.lostModeCommandEnabled != true) {
                // The report timer is not set while lost mode is on
                tracker.execute(SetReportTimerCommand())
                        .doFinally(TimerFinishedDisconnectAction(service, deviceName))
                        .subscribe(ResetDelaySuccessConsumer, ResetDelayFailureConsumer).disposedBy(service.bag)

            }
            return
        }
        PetsLogger.dTag("BLE - ***", "Reporting sensor data: ${it}")
        // The last location is overwritten only when this reading carries one, so a reading
        // without a location keeps the previous one.
        if (it.location != null) {
            service.preferenceSettingsManager.saveLastLocationRequest(ReportDeviceData(pet.currentDevice!!.hardwareId, it))
        }
        // The request is stored before the upload starts, and ReportDataSuccessAction later calls
        // deleteSensorDataRequestObject once the upload succeeds.
        service.preferenceSettingsManager.saveSensorDataRequestObject(ReportDeviceData(pet.currentDevice!!.hardwareId, it))
        // Errors go through RetryWithDelay before reaching ReportFailureConsumer,
        // SensorReportShutdownAction runs after either outcome, and the disposable joins
        // service.bag.
        service.serviceProvider.platformProvider.reportDeviceData(pet.currentDevice!!.hardwareId, it.toSDKVersion())
                .retryWhen(RetryWithDelay(100, 15_000))
                .doFinally(SensorReportShutdownAction(this))
                .subscribe(ReportDataSuccessAction(pet, service, it, tracker, deviceName), ReportFailureConsumer(pet)).disposedBy(service.bag)
    }
}
