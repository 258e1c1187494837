/*
 * Wraps one error-code report as a function of CacheMode. The executor, the optional overrides and
 * the request are fixed at construction. Each invocation turns them into ApiCallOptions and passes
 * the request to ApiService.reportError.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.ErrorCodeRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class ReportErrorCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val request: ErrorCodeRequest,
) : (CacheMode) -> Completable {

    override fun invoke(cacheMode: CacheMode): Completable {
        // A new options object is built on every call. When overrides is null, the retry and
        // timeout options both stay null.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // Throws ClassCastException if the executor's service is not an ApiService.
        return (executor.service as ApiService).reportError(request, callOptions)
    }
}
