/*
 * Captures a thing id and, each time it is invoked with a cache mode, requests that thing's
 * location history from the API service as a Single list. Any retry and timeout overrides are
 * carried along with the request.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.locationhistory.LocationHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Acts as a wrapper to the getLocationHistory API call
 */
internal class LocationHistoryCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val thingId: String
) : (CacheMode) -> Single<List<LocationHistory>> {

    override fun invoke(cacheMode: CacheMode): Single<List<LocationHistory>> {
        // A new options object is built on every invocation, so one instance can be reused with
        // different cache modes.
        val apiOptions = ApiCallOptions(cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        return (executor.service as ApiService).getLocationHistory(thingId, apiOptions)
    }
}
