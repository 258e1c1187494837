/*
 * Battery status and level of a device, with its payload timestamp.
 */
package com.valsaro.pets.beacon.model

data class Device(
        val batteryStatus: Int,
        val timestamp: String,
        val batteryLevel: Int
)
