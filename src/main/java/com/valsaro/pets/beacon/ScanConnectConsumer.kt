/*
 * Decides, for one onboarded pet, whether to connect to its beacon after a scan and report its
 * data. The beacon name comes from the device's hardware id. If that name has no cached scan
 * signal, the device is disconnected and nothing is reported. If it has one, the name is added to
 * the service's reported devices and connected. After connecting, the code posts nearby and
 * connect events and checks location permission. It then passes the tracker, pet and last location
 * to the service for sensor reporting, and the subscription goes into the service's disposal bag.
 */
package com.valsaro.pets.beacon

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import com.instabug.crash.CrashReporting
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.disposedBy
import java.util.function.Consumer

/**
 * For the onboarded pet, connect and report when can be discovered from the scan
 */
class ScanConnectConsumer(private val scanTask: BeaconScanTask) : Consumer<AddPet> {
    override fun accept(pet: AddPet) {
        val hardId = pet.currentDevice?.hardwareId ?: return
        // The name is "SUP" plus the last six characters of the hardware id, so "ABC123456789"
        // gives "SUP456789".
        val localName = "SUP" + hardId.substring(hardId.length - 6)
        val service = scanTask.service
        // If the signal was not cached, let's try to disconnect from the device and skip
        if (!service.serviceProvider.bLEProvider.hasCachedSignal(localName)) {
            PetsLogger.dTag("BLE - ***", "Disconnecting from $localName")
            try {
                service.serviceProvider.bLEProvider.disconnectTrackerByName(localName)
            } catch (e: Exception) {
                // Disconnect errors go to crash reporting and are not rethrown, so the method
                // still returns normally.
                CrashReporting.reportException(e)
            }
            return
        }
        // The name counts as reported before the connection result is known, and this count feeds
        // the device-count check in ConnectSuccessConsumer.
        service.reportedDevices.add(localName)
        service.serviceProvider.bLEProvider.connectByName(localName)
            .subscribe(
                { device ->
                    RxEvent.postDeviceNearbyEvent(pet.currentDevice!!.hardwareId)
                    RxEvent.postDeviceLightConnectSuccess(localName)
                    // Bails out only when both fine and coarse permissions are denied; if either
                    // is granted, it continues. Bailing out also skips the sensor-data report,
                    // because that report is only made inside the location listeners.
                    if (ActivityCompat.checkSelfPermission(service,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(service,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        PetsLogger.dTag("BLE - ***", "location permission denied, not to get location and reporting")
                        return@subscribe
                    }
                    // Get location at the time when the device can be discovered.
                    service.fusedLocationClient.lastLocation.addOnSuccessListener { location : Location? ->
                        PetsLogger.dTag("BLE - ***", "Get location succeeded: $location")
                        // Get and push the device data
                        service.getAndReportSensorData(device, pet, location, localName)
                    }.addOnFailureListener {
                        PetsLogger.dTag("BLE - ***", "Get location failed, proceed to report sensor data")
                        PetsLogger.reportErrorToBE(ErrorCode.TDUnableToUpdateLocation, mutableMapOf<String, String>(
                            "IMEI" to hardId))
                        // Get the device data, but no GPS
                        service.getAndReportSensorData(device, pet, null, localName)
                    }
                },
                {
                    // Connection errors here are only logged, with no location-only fallback.
                    PetsLogger.dTag("BLE - ***", "Exception connecting to $localName, ${it.message}")
                }
            ).disposedBy(service.bag)
    }
}
