/*
 * Given the map, recenters the fragment when the tracked marker's position lies outside the
 * latitude/longitude bounds of the currently visible region.
 */
package com.valsaro.pets.fragment

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import io.reactivex.functions.Consumer

class MarkerVisibilityConsumer(private val consumer: TrackingDataConsumer, private val marker: Marker) :
  Consumer<GoogleMap> {

  override fun accept(map: GoogleMap) {
    if (!map.projection.visibleRegion.latLngBounds.contains(marker.position)) {
      consumer.fragment.centerMe(true)
    }
  }
}
