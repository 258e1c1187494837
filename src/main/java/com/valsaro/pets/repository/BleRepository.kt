package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Delegates every call to bLEProvider without adding state of its own.
 */
class BleRepository @Inject constructor(
    private val serviceProvider: ServiceProvider){

    /**
     * this will scan for Bluetooth devices nearby
     * @return devices
     */
    fun scan(): Observable<Signal> {
        return serviceProvider.bLEProvider.scan()
    }

    /**
     * stop scanning when searching for devices
     */
    fun stopScan(): Completable {
        return serviceProvider.bLEProvider.stopScanning()
    }

    /**
     * Check if a signal with specified device name in the cache
     * @param deviceName
     */
    fun hasCachedSignal(deviceName: String): Boolean {
        // Unlike the other calls, this is synchronous and returns at once.
        return serviceProvider.bLEProvider.hasCachedSignal(deviceName)
    }

    /**
     * connect to device by name
     * @return single, with tracker object when found one matching the name
     */
    fun connectByName(deviceName: String): Single<Tracker> {
            return serviceProvider.bLEProvider.connectByName(deviceName)
    }

    /**
     * disconnect from device by name
     * @param deviceName
     */
    fun disconnectTrackerByName(deviceName: String) {
        // Returns nothing, so callers cannot observe whether the disconnect succeeded or failed.
        serviceProvider.bLEProvider.disconnectTrackerByName(deviceName)
    }
}
