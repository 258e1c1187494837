/*
 * Packages the additional-lines request as a function of CacheMode: each invoke combines the given
 * mode with any retry and timeout overrides into call options and sends the request with those
 * options alone.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.PhoneLinesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderAdditionalLinesCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?
) : (CacheMode) -> Single<PhoneLinesResponse> {
    override fun invoke(mode: CacheMode): Single<PhoneLinesResponse> {
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The executor's service must be an ApiService, or this cast throws ClassCastException
        // when invoke runs.
        return (executor.service as ApiService).getAdditionalLines(
            options
        )
    }
}
