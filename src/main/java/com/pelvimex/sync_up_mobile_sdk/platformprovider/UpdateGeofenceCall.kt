/*
 * Sends a CreateGeofenceRequest as the update body for one geofence id. When invoked with a
 * CacheMode, it builds ApiCallOptions from that mode and the optional overrides. It then delegates
 * to ApiService.updateGeofence, yielding a GeofenceResponse.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.CreateGeofenceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdateGeofenceCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val geofenceId: String,
    private val request: CreateGeofenceRequest
) : (CacheMode) -> Single<GeofenceResponse> {

    override fun invoke(cacheMode: CacheMode): Single<GeofenceResponse> {
        // Built per invoke, so the same object can run again under another cache mode. Null
        // overrides mean null retry and timeout settings.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // The cast throws ClassCastException when the executor's service is not an ApiService.
        return (executor.service as ApiService).updateGeofence(geofenceId = geofenceId , request = request , callOptions)
    }
}
