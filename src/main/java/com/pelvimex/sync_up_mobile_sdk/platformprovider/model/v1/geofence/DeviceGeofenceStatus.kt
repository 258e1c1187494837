/*
 * Mutable record of whether one device is inside one geofence.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

data class DeviceGeofenceStatus(
   var deviceId: String,
   var deviceInside: Boolean,
   var geofenceId: String
)
