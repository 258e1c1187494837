package com.valsaro.pets.beacon.model

/**
 * Data Object that encapsulates the temperature of the device
 */
data class Temperature(
    val celsiusValue: Int,
    val timestamp: String
)
