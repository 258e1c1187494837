/*
 * Tells whether a device is inside or outside a geofence, or that this is unknown.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

enum class DeviceGeofenceState { INSIDE, OUTSIDE, UNKNOWN }
