/*
 * Provides geofence create, update, delete and list calls on the platform provider. Create and
 * update both take the app's CreateGeofenceRequest and convert it with toSDKVersion, so one
 * request model serves both. Update targets an existing geofence by geofenceId. Delete emits a
 * GeofenceResponse rather than completing without a value.
 */
package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.valsaro.pets.extension.toSDKVersion
import com.valsaro.pets.model.geofence.CreateGeofenceRequest
import io.reactivex.Observable
import javax.inject.Inject

@Suppress("MaxLineLength")
class SafezoneRepository
@Inject
constructor(private val serviceProvider: ServiceProvider) {

  fun createGeofence(createGeofenceRequest: CreateGeofenceRequest): Observable<GeofenceResponse> {
    // The request is converted into the provider's geofence model before it is sent.
    val geofence = createGeofenceRequest.toSDKVersion()
    return serviceProvider.platformProvider.createGeofence(geofence)
  }

  fun updateGeofence(
      geofenceId: String,
      createGeofenceRequest: CreateGeofenceRequest
  ): Observable<GeofenceResponse> =
      serviceProvider.platformProvider.updateGeofence(geofenceId, createGeofenceRequest.toSDKVersion())

  fun deleteGeofence(geofenceId: String): Observable<GeofenceResponse> =
      serviceProvider.platformProvider.deleteGeofence(geofenceId)

  // Returns every geofence that the provider lists for the given id.
  fun getGeofences(id: String): Observable<List<GeofenceResponse>> =
      serviceProvider.platformProvider.getGeofences(id)

}
