/*
 * Carries one location fix: latitude, longitude, altitude, radius and speed as doubles, plus a
 * timestamp string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

import androidx.annotation.Keep

data class Location @Keep constructor(
    val altitude: Double,
    val latitude: Double,
    val radius: Double,
    val speed: Double,
    val timestamp: String,
    val longitude: Double
)
