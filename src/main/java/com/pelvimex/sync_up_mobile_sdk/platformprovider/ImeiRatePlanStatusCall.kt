/*
 * Binds a hardware id so the rate-plan lookup can later run under whatever cache mode the caller
 * picks. The class is itself a (CacheMode) -> Single<RatePlan> function, so invoking it builds
 * call options and forwards them to the API service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RatePlan
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Acts as a wrapper to the getIMEIRatePlanStatus API call
 */
internal class ImeiRatePlanStatusCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val hardwareId: String
) : (CacheMode) -> Single<RatePlan> {

    override fun invoke(cacheMode: CacheMode): Single<RatePlan> {
        val apiOptions = ApiCallOptions(cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // The cast throws ClassCastException here, before any Single exists, if the executor's
        // service is not an ApiService.
        return (executor.service as ApiService).getIMEIRatePlanStatus(hardwareId, apiOptions)
    }
}
