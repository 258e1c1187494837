/*
 * Receives location updates for a DirectionsFragment and pushes each fix into that fragment's
 * state and map. Each result with a last location is stored as the fragment's lastUserLocation.
 * Once navigation state has left INIT, it also refreshes tracking info, the remaining route steps
 * and directions. It then either creates the location marker or moves the existing marker and
 * route-start marker. When an availability change reports location as unavailable, it is sent to
 * the backend error log.
 */
package com.valsaro.pets.fragment

import android.location.Location
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.valsaro.pets.R
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.model.directiontracking.TrackingViewModel
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.disposedBy

class DirectionsFragmentLocationCallback(val fragment: DirectionsFragment) : LocationCallback() {
    /**
     * A result without a last location returns here, leaving lastUserLocation and the markers
     * unchanged.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        //Location onLocationChanged
        val location: Location = locationResult.lastLocation ?: return
        // Stored on the fragment so the update methods below and the marker code read this same
        // fix.
        fragment.lastUserLocation = LatLng(location.latitude, location.longitude)

        SuperLog.dTag("DirectionsFragment", "Last User location is: ${fragment.lastUserLocation!!.latitude} ${fragment.lastUserLocation!!.longitude}")

        // update route and locations remaining as new user location is available
        if (fragment.vm.nav_state.value != TrackingViewModel.State.INIT) {
            // The three updates run only after navigation has started, so an INIT screen only
            // places or moves the marker.
            fragment.updateIncrementalTrackingInfo()
            fragment.updateRemainingRouteSteps()
            fragment.fetchNewDirections()
        }

        // The marker is added on the first fix while locationMarker is still null; later fixes
        // only move it.
        if (fragment.locationMarker == null) {
            var addMarkerDisposable = fragment.addMarker(
                R.drawable.ic_location_tracking, LatLng(
                    fragment.lastUserLocation!!.latitude,
                    fragment.lastUserLocation!!.longitude
                )
            ).doOnSuccess(
                LocationMarkerSuccessConsumer(
                    this
                )
            )
                .subscribe()
            // The subscription joins the fragment's bag, so it is disposed along with the
            // fragment's other subscriptions.
            addMarkerDisposable.disposedBy(fragment.bag)
            fragment.locationMarker?.title = fragment.getString(R.string.your_location)
        } else {
            fragment.locationMarker?.position = LatLng(
                fragment.lastUserLocation!!.latitude,
                fragment.lastUserLocation!!.longitude
            )

            // The route-start marker, when present, follows the user to the same position.
            fragment.locationRouteStart?.position = fragment.lastUserLocation!!
        }
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        // Only a loss of availability is reported; regaining it logs nothing.
        if (!locationAvailability.isLocationAvailable) {
            PetsLogger.reportErrorToBE(
                ErrorCode.LocLastUserLocationNotAvailable,
                null
            )
        }
    }
}
