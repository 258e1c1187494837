/*
 * Payload that creates a named geofence with a status and attaches it to the listed devices.
 */
package com.valsaro.pets.model.geofence

import com.valsaro.pets.model.enums.Status

data class CreateGeofenceRequest(
        val name: String,
        val status: Status,
        val geofence: GeofenceData,
        val deviceIds: List<String>
)
