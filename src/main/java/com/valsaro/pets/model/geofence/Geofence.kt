package com.valsaro.pets.model.geofence

/**
 *  Data class holding Geofence details
 * */
data class Geofence(
    var createdDateTime: String,
    var deviceIds: List<String>,
    var geofence: GeofenceData,
    var id: String,
    var modifiedDateTime: String,
    var partnerId: String,
    var status: String,
    var userId: String
)
