/*
 * Builds a JSON Patch request for one timeline as a function of the cache mode. The timeline id,
 * patch operations and overrides are fixed when the object is constructed. Invoking it builds the
 * per-call options and hands everything to ApiService.patchTimelineById.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Because the class implements (CacheMode) -> Single<Timeline>, an instance can be passed anywhere
 * such a function is expected and invoked as call(mode).
 */
internal class PatchTimelineByIdCall(
    private val requestExecutor: RequestExecutor<*>,
    private val requestOverrides: RequestOverrides?,
    private val id: String,
    private val patchJson: List<JsonPatch>
) : (CacheMode) -> Single<Timeline> {
    override operator fun invoke(cacheMode: CacheMode): Single<Timeline> {
        // When requestOverrides is null, both retry and timeout options are null, and only
        // cacheMode carries a value.
        val options = ApiCallOptions(cacheMode, requestOverrides?.retryOptions, requestOverrides?.timeoutOptions)
        // The cast throws ClassCastException unless the executor's service is an ApiService, and
        // the Single is returned without extra mapping.
        return (requestExecutor.service as ApiService).patchTimelineById(
            id,
            patchJson,
            options
        )
    }
}
