/*
 * Holds a user's coordinate, creation time, postal code and state, each of which may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

data class UserGeoLocation(
    var coordinates: Coordinate?,
    var createdDateTime: String?,
    var postalCode: String?,
    var state: String?
)
