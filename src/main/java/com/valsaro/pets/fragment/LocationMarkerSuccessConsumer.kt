/*
 * Stores the marker emitted by a successful request as the location marker on the listener's
 * fragment.
 */
package com.valsaro.pets.fragment

import com.google.android.gms.maps.model.Marker
import io.reactivex.functions.Consumer

class LocationMarkerSuccessConsumer(private val listener: DirectionsFragmentLocationCallback) : Consumer<Marker> {

  override fun accept(marker: Marker) {
    listener.fragment.locationMarker = marker
  }
}
