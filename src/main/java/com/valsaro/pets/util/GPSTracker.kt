/*
 * Wraps the platform LocationManager so the device's last known location is published through a
 * BehaviorSubject. startUpdates reads whether the GPS and network providers are on and records
 * whether either one is. If so, it asks for fine location permission on the current top activity.
 * Only after a grant does startLocationUpdates register this object for updates and push the last
 * known fix into the subject, so subscribers receive the most recent pushed value. stopUpdates
 * unregisters the listener, and showSettingsAlert offers the system location settings.
 */
package com.valsaro.pets.util

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import com.blankj.utilcode.util.ActivityUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import io.reactivex.subjects.BehaviorSubject

class GPSTracker(private val mContext: Context) : LocationListener {

    /**
     * Replays the most recent pushed location to each new subscriber; it starts empty.
     */
    var location: BehaviorSubject<Location> = BehaviorSubject.create<Location>()
    /**
     * Set by startUpdates to whether at least one provider is enabled, whatever the permission
     * outcome.
     */
    private var canGetLocation = false

    private var isGPSEnabled = false

    private var isNetworkEnabled = false

    /**
     * Null until startUpdates runs, so stopUpdates does nothing before that.
     */
    private var locationManager: LocationManager? = null

    /**
     * The callbacks are empty, so only the last known fixes read in startLocationUpdates reach the
     * subject, not fixes delivered later.
     */
    override fun onLocationChanged(location: Location) {}

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

    /**
     * Function to start location updates once the location permission is granted
     *
     * @return true if a location provider is enabled
     */
    fun startUpdates(): Boolean {
        // Any failure is printed, and the method returns whatever canGetLocation holds at that
        // point.
        try {
            locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // getting GPS status
            isGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // getting network status
            isNetworkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
                this.canGetLocation = false
            } else {
                this.canGetLocation = true
                // The permission result arrives asynchronously, so the return value reflects
                // provider state only, not whether updates have started.
                Dexter.withActivity(ActivityUtils.getTopActivity())
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(object : PermissionListener {
                        override fun onPermissionGranted(response: PermissionGrantedResponse) {
                            Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_ACCEPT.eventType)
                            startLocationUpdates()
                        }

                        override fun onPermissionDenied(response: PermissionDeniedResponse) {
                            Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_DECLINE.eventType)
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permission: PermissionRequest,
                            token: PermissionToken
                        ) {
                        }

                    }).check()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return canGetLocation
    }

    private fun startLocationUpdates() {
        // First get location from Network Provider
        if (isNetworkEnabled) {
            // Network updates are registered first, and the network's last known fix, if one
            // exists, is pushed immediately.
            locationManager!!.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES.toFloat(),
                this
            )
            if (locationManager != null) {
                val networkLocation = locationManager!!
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (networkLocation != null) {
                    location.onNext(networkLocation)
                }
            }
        }
        // if GPS Enabled get lat/long using GPS Services
        if (isGPSEnabled) {
            // GPS is a fallback. Example: with the network on and a cached network fix, GPS is
            // never requested; with the network off or no cached fix, GPS updates are registered
            // and its last known fix is pushed.
            if (!location.hasValue()) {
                locationManager!!.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    MIN_TIME_BW_UPDATES,
                    MIN_DISTANCE_CHANGE_FOR_UPDATES.toFloat(),
                    this
                )
                if (locationManager != null) {
                    val gpslocation = locationManager!!
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    if (gpslocation != null) {
                        location.onNext(gpslocation)
                    }
                }
            }
        }
    }

    /**
     * Stop using GPS listener Calling this function will stop using GPS in your
     * app
     */
    fun stopUpdates() {
        // removeUpdates drops this listener from every provider it was registered with.
        locationManager?.removeUpdates(this@GPSTracker)
    }

    /**
     * Function to check GPS/wifi enabled
     *
     * @return boolean
     */
    fun canGetLocation(): Boolean {
        return this.canGetLocation
    }

    /**
     * Function to show settings alert dialog On pressing Settings button will
     * lauch Settings Options
     */
    fun showSettingsAlert() {

        // Built on mContext, so showing it needs an activity context.
        val alertDialog = AlertDialog.Builder(mContext)

        // Setting Dialog Title
        alertDialog.setTitle("GPS Settings")

        // Setting Dialog Message
        alertDialog
            .setMessage("GPS is not enabled. Do you want to go to settings menu?")

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings"
        ) { dialog, _ ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // Opens the system location settings and closes the dialog; with no other button and
            // cancel disabled, this is the only way to dismiss it.
            mContext.startActivity(intent)
            dialog.cancel()
        }

        // Showing Alert Message
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Example: MIN_TIME_BW_UPDATES is 1000 × 60 × 1 = 60000 ms, and the 10 m distance is converted
     * to a float when passed to requestLocationUpdates.
     */
    companion object {

        // The minimum distance to change Updates in meters
        private const val MIN_DISTANCE_CHANGE_FOR_UPDATES = 10L // 10 meters

        // The minimum time between updates in milliseconds
        private const val MIN_TIME_BW_UPDATES = (1000 * 60 * 1).toLong() // 1 minute
    }

}
