/*
 * Holds one stored geofence record: its area data plus id, owner, partner, device, status and
 * timestamp strings.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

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
