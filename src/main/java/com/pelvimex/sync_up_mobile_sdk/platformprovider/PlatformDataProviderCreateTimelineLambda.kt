/*
 * Binds a CreateTimelineRequest and optional overrides into a function that, given a CacheMode,
 * calls the service's createTimeline and returns its Single<Timeline>. The caller picks the cache
 * mode on each call. Retry and timeout settings come from overrides, or are null when no overrides
 * were given. Invoking twice builds two separate option objects and makes two service calls.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.CreateTimelineRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderCreateTimelineLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val timelineRequest: CreateTimelineRequest
) : (CacheMode) -> Single<Timeline> {
    override fun invoke(cacheMode: CacheMode): Single<Timeline> =
        executor.service.createTimeline(
            timelineRequest,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
