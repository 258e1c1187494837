/*
 * Holds a device id and a log message, exposed through plain getter methods.
 */
package com.valsaro.pets.beacon.model

data class BLELogData (
    private val DeviceId: String = "",
    private val Message: String = ""
) {
    fun getDeviceId(): String {
        return DeviceId
    }

    fun getMessage(): String {
        return Message
    }
}
