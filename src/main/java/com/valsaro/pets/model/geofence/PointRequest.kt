package com.valsaro.pets.model.geofence

/***
 * Data class is used to map Geofence point details
 *  */
data class PointRequest(
    var coordinates: Coordinate,
    var radius: Double
)
