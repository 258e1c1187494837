/*
 * Logs a connection failure for the named device under the BLE debug tag and ignores the error
 * itself.
 */
package com.valsaro.pets.beacon

import com.valsaro.pets.util.PetsLogger

import io.reactivex.functions.Consumer

class ConnectErrorConsumer(val deviceName: String) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        PetsLogger.dTag("BLE - ***", "Error connecting to ${deviceName}")
    }
}
