/*
 * Pairs a center coordinate with a radius for a point request.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

data class PointRequest(
    var coordinates: Coordinate,
    var radius:Double) {
}
