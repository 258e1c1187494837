/*
 * Sends a fixed PrecheckRequest to ApiService.preCheck and returns its PrecheckResponse as a
 * Single, taking only the cache mode at call time.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.PrecheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.PrecheckRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Being a (CacheMode) -> Single<PrecheckResponse>, an instance can be called like a function, for
 * example call(mode).
 */
internal class PreCheckCall(
    private val executor: RequestExecutor<*>,
    private val options: RequestOverrides?,
    private val payload: PrecheckRequest
) : (CacheMode) -> Single<PrecheckResponse> {
    override operator fun invoke(cacheMode: CacheMode): Single<PrecheckResponse> {
        // Cache mode must be given on every call, while retry and timeout fall back to null when
        // no overrides were supplied.
        val callOptions = ApiCallOptions(cacheMode, options?.retryOptions, options?.timeoutOptions)
        // The same payload object is sent on every invocation, and the Single is returned as
        // ApiService produces it.
        return (executor.service as ApiService).preCheck(
            payload,
            callOptions
        )
    }
}
