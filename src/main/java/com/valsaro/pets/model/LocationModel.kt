/*
 * Publishes the device's last known location through a shared BehaviorSubject that starts as an
 * empty Optional, so new subscribers always receive a current value. startTrackingLocation asks
 * the fused location client for the last location once right away and once more after a
 * five-second main-thread timer. Each success pushes either the location or empty. The stored
 * timer Disposable keeps the method from starting another run while that subscription is still
 * active.
 */
package com.valsaro.pets.model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.valsaro.pets.util.Optional
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.SuperLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class LocationModel {

    companion object {
        val currentLocation = BehaviorSubject.createDefault<Optional<Location>>(Optional.empty())

        private var locationSubscription: Disposable? = null

        fun startTrackingLocation(context: Context) {
            if (locationSubscription == null || locationSubscription?.isDisposed == true) {

                // Because && binds tighter than ||, this returns early when coarse permission is
                // missing, or when location is on and fine permission is missing. With location
                // off and only coarse granted, tracking goes ahead.
                if (PermissionsUtil.isLocationOn(context)
                    && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }

                val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

                // A null result is published as empty rather than skipped, so it replaces any
                // earlier location.
                fusedLocationClient.lastLocation.addOnSuccessListener {
                    it?.let { location ->
                        currentLocation.onNext(Optional.of(location))
                    } ?: currentLocation.onNext(Optional.empty())
                }

                // Request the last location once more after a short delay
                locationSubscription =
                    Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe {
                            fusedLocationClient.lastLocation.addOnSuccessListener {
                                it?.let { location ->
                                    currentLocation.onNext(Optional.of(location))
                                } ?: currentLocation.onNext(Optional.empty())
                            }.addOnFailureListener { ex ->
                                SuperLog.eTag("LOCATION", "Unable to get location for user", ex)
                                // Disposing here marks the subscription disposed, which lets a
                                // later startTrackingLocation call pass the guard and start over.
                                locationSubscription?.dispose()
                            }
                        }
            }
        }
    }
}
