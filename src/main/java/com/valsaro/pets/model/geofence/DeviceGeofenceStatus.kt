/*
 * Mutable record of whether one device is inside one geofence.
 */
package com.valsaro.pets.model.geofence

data class DeviceGeofenceStatus(
		var deviceId: String,
		var deviceInside: Boolean,
		var geofenceId: String
)
