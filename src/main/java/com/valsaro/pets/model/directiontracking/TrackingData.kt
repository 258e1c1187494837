package com.valsaro.pets.model.directiontracking

import com.valsaro.pets.model.SensorData

/**
 * Data object, stores incoming tracking data of a device
 */
data class TrackingData(
    var deviceId: String? = null,
    var sensors: SensorData? = null
)
