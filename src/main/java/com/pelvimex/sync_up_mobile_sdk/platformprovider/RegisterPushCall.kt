/*
 * Submits a stored RegisterPush payload to ApiService.registerPush, with the cache mode given on
 * each invocation.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.RegisterPush
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Helper class to call the registerPush method.
 */
internal class RegisterPushCall(
    private val requestExecutor: RequestExecutor<*>,
    private val requestOverrides: RequestOverrides?,
    private val registerPush: RegisterPush
) : (CacheMode) -> Completable {
    /**
     * The result is a Completable, so callers learn only whether the call succeeded or failed and
     * receive no response body.
     */
    override operator fun invoke(cacheMode: CacheMode): Completable {
        // Retry and timeout come from requestOverrides when present and are both null otherwise.
        val options = ApiCallOptions(cacheMode, requestOverrides?.retryOptions, requestOverrides?.timeoutOptions)
        // The cast throws ClassCastException unless the executor's service is an ApiService.
        return (requestExecutor.service as ApiService).registerPush(
            registerPush,
            options
        )
    }
}
