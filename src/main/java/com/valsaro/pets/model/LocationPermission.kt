/*
 * Records when location permission was accepted, under a default type tag.
 */
package com.valsaro.pets.model

data class LocationPermission(
    val type: String = "LOCATION_PERMISSION",
    val acceptedDateTime: Long
)
