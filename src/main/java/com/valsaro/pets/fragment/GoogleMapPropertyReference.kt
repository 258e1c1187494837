/*
 * Mutable property reference bound to a MapFragment, so MapFragment.googleMap can be read and
 * written as a KMutableProperty0. Both get and set cast the stored receiver back to MapFragment.
 */
package com.valsaro.pets.fragment

import com.google.android.gms.maps.GoogleMap
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class GoogleMapPropertyReference(fragment: MapFragment) :
        MutablePropertyReference0Impl(fragment, MapFragment::class.java, "googleMap", "getGoogleMap()Lcom/google/android/gms/maps/GoogleMap;", 0) {
    override fun get(): Any? {
        return (this.receiver as MapFragment).googleMap
    }

    override fun set(value: Any?) {
        (this.receiver as MapFragment).googleMap = value as GoogleMap?
    }
}
