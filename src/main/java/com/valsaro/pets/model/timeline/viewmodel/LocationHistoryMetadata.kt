/*
 * Holds one location history point: optional position, minute of day, optional minute id and
 * bearing.
 */
package com.valsaro.pets.model.timeline.viewmodel

import com.google.android.gms.maps.model.LatLng

class LocationHistoryMetadata(
        val location: LatLng? = null,
        val minuteOfDay: Int = 0,
        val minuteId: Int? = null,
        val bearing: Double = 0.0
)
