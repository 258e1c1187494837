/*
 * A runnable that asks the scan task's BLE provider to stop scanning and logs whether the stop
 * completed or failed.
 */
package com.valsaro.pets.beacon

import com.valsaro.pets.util.PetsLogger

/**
 * Stops the BLE scan of the given scan task
 */
class StopScanRunnable(private val scanTask: BeaconScanTask) : Runnable {
    override fun run() {
        PetsLogger.dTag("BLE - ***", "Stop scanning after 30 secs scanning.")

        // Both subscribe handlers are empty, so errors are logged by doOnError and then swallowed
        // instead of reaching RxJava's unhandled-error path.
        scanTask.service.serviceProvider.bLEProvider.stopScanning()
            .doOnComplete {
                PetsLogger.dTag("BLE - ***", "BLE scanning is stopped")
            }
            .doOnError {
                PetsLogger.dTag("BLE - ***", "Stop scanning failed with error ${it.message}")
            }.subscribe({ }, { })
    }

}
