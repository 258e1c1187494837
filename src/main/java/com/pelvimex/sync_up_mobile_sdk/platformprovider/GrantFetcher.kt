/*
 * Wraps a grant request as a function of the cache mode. Each invoke builds call options from the
 * given mode plus any retry and timeout overrides. It then asks the executor's service, cast to
 * ApiService, for the grant and returns that Single.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.GrantResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.GrantRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class GrantFetcher(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val request: GrantRequest
) : Function1<CacheMode, Single<GrantResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<GrantResponse> {
        // A null overrides leaves both retry and timeout options null, so only the cache mode is
        // set.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The cast throws ClassCastException when the executor's service is not an ApiService.
        return (executor.service as ApiService).grant(request, options)
    }
}
