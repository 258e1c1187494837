package com.valsaro.pets.beacon.model

/**
 * Location data object
 */
data class Location(
        val altitude: Double,
        val latitude: Double,
        val radius: Double,
        val speed: Double,
        val timestamp: String,
        val longitude: Double
)
