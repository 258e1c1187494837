/*
 * Wraps fetchTimelineByThingId for one thing id and a size, packaged as a (CacheMode) ->
 * Single<AdventureTimelineResponse> so that the cache mode is chosen when it runs.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimelineResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class FetchTimelineByThingIdCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val thingId: String,
    private val size: Int
) : (CacheMode) -> Single<AdventureTimelineResponse> {
    /**
     * Passes thingId, then size with no range check (so zero or negative values go through as
     * given), then ApiCallOptions from cacheMode and any retry and timeout overrides. The
     * service's Single is returned unchanged.
     */
    override fun invoke(cacheMode: CacheMode): Single<AdventureTimelineResponse> =
        executor.service.fetchTimelineByThingId(
            thingId,
            size,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
