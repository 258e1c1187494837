/*
 * Packages a place update as a function of the cache mode. The place id and request body are fixed
 * at construction. Each invocation combines the given CacheMode with any retry and timeout
 * overrides into ApiCallOptions, then hands all three to the service's updatePlace.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.Place
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.PlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdatePlaceCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val placeId: String,
    private val request: PlaceRequest
): (CacheMode) -> Single<Place> {
    /**
     * When overrides is null, both the retry and timeout options passed on are null, so only the
     * cache mode is set for the call.
     */
    override fun invoke(cacheMode: CacheMode): Single<Place> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.updatePlace(placeId, request, options)
    }

}
