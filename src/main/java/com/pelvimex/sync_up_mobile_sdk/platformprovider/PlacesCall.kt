/*
 * Fetches the list of places through the API service's getPlaces call. No id is bound, so the
 * request depends only on the executor, the optional overrides and the cache mode passed at
 * invocation.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.Place
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Acts as a wrapper to the getPlaces API call
 */
internal class PlacesCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?
) : (CacheMode) -> Single<List<Place>> {

    override fun invoke(cacheMode: CacheMode): Single<List<Place>> {
        val apiOptions = ApiCallOptions(cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // The options are the sole argument, so the cache, retry and timeout settings are all this
        // call can vary.
        return (executor.service as ApiService).getPlaces(apiOptions)
    }
}
