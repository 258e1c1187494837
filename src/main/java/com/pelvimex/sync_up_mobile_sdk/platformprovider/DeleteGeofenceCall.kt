/*
 * Binds a geofence id and optional request overrides to the service's deleteGeofence method. The
 * call is exposed as a function from CacheMode to Single<GeofenceResponse>, so the caller picks
 * the cache mode when it invokes it.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class DeleteGeofenceCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val geofenceId: String
) : (CacheMode) -> Single<GeofenceResponse> {
    /**
     * Each call builds new options. If overrides is null, the retry and timeout options are both
     * null, and the service's Single is returned unchanged.
     */
    override fun invoke(cacheMode: CacheMode): Single<GeofenceResponse> =
        executor.service.deleteGeofence(
            geofenceId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
