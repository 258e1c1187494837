/*
 * Logs that the report timer command finished and disconnects the named tracker;
 * ReportDataRequestConsumer runs it from doFinally so it fires after success or error.
 */
package com.valsaro.pets.beacon

import com.valsaro.pets.util.PetsLogger

import io.reactivex.functions.Action

class TimerFinishedDisconnectAction(val service: BeaconDiscoverService, val deviceName: String) : Action {
    override fun run() {
        PetsLogger.dTag(
                "BLE - ***",
                "Setting report timer finished"
        )

        service.serviceProvider.bLEProvider.disconnectTrackerByName(deviceName)
    }
}
