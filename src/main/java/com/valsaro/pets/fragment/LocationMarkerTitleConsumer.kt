/*
 * Sets the "your location" title on a newly added marker and stores it as the fragment's location
 * marker, so later fixes move it.
 */
package com.valsaro.pets.fragment

import com.google.android.gms.maps.model.Marker
import com.valsaro.pets.R
import io.reactivex.functions.Consumer

class LocationMarkerTitleConsumer(private val handler: CurrentLocationHandler) : Consumer<Marker> {

  override fun accept(marker: Marker) {
    marker.title = handler.fragment.getString(R.string.your_location)
    handler.fragment.locationMarker = marker
  }
}
