/*
 * Mutable location record whose coordinates, creation time, postal code and state may each be
 * null.
 */
package com.valsaro.pets.model.geofence

import java.util.Date

data class UserGeoLocation (
        var coordinates: Coordinate?,
        var createdDateTime: Date?,
        var postalCode: String?,
        var state: String?)
