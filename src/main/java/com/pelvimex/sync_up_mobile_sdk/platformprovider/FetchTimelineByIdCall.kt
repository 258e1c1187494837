/*
 * Binds a timeline id to fetchTimelineById and exposes it as a function from CacheMode to
 * Single<Timeline>. The caller chooses the caching per invocation, while the id and overrides stay
 * fixed.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class FetchTimelineByIdCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val timelineId: String
) : (CacheMode) -> Single<Timeline> {
    /**
     * The service's Single is returned as is, emitting one Timeline or an error. Its options
     * combine cacheMode with any retry and timeout overrides.
     */
    override fun invoke(cacheMode: CacheMode): Single<Timeline> =
        executor.service.fetchTimelineById(
            timelineId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
