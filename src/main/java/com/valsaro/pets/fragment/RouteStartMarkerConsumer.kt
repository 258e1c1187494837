/*
 * Titles the pin marker added at the first location fix with the directions-start string and
 * stores it as the fragment's route-start marker.
 */
package com.valsaro.pets.fragment

import com.google.android.gms.maps.model.Marker
import com.valsaro.pets.R
import io.reactivex.functions.Consumer

class RouteStartMarkerConsumer(private val handler: CurrentLocationHandler) : Consumer<Marker> {

  override fun accept(marker: Marker) {
    marker.title = handler.fragment.getString(R.string.ada_directions_start)
    handler.fragment.locationRouteStart = marker
  }
}
