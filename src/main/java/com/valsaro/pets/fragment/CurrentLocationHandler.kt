package com.valsaro.pets.fragment

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.valsaro.pets.R
import com.valsaro.pets.util.disposedBy

class CurrentLocationHandler(val fragment: DirectionsFragment) : (Location) -> Unit {

  // Set when the first fix queues the markers, so fixes that arrive before the map is ready add
  // no further ones.
  private var markersQueued = false

  override fun invoke(location: Location) {
    val latLng = LatLng(location.latitude, location.longitude)

    // The first fix adds the user marker and the route start pin. Later fixes move only the user
    // marker, so the start pin stays at the first location.
    if (fragment.locationMarker == null) {
      if (markersQueued) return
      markersQueued = true

      fragment.addMarker(R.drawable.ic_location_tracking, latLng)
        .doOnSuccess(LocationMarkerTitleConsumer(this))
        .subscribe()
        .disposedBy(fragment.bag)

      fragment.addMarker(R.drawable.ic_map_pin, latLng, 1f)
        .doOnSuccess(
          RouteStartMarkerConsumer(
            this
          )
        )
        .subscribe()
        .disposedBy(fragment.bag)

    } else {
      fragment.locationMarker?.position = latLng
    }

  }
}
