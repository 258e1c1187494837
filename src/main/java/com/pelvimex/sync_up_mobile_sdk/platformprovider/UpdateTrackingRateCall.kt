/*
 * Changes the tracking rate of a device by id and reports only success or failure as a
 * Completable, since no response body is surfaced.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateTrackingRateRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class UpdateTrackingRateCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val deviceId: String,
    private val request: UpdateTrackingRateRequest
): (CacheMode) -> Completable {
    /**
     * As in the Single-returning calls, cacheMode comes from the argument, and retry and timeout
     * come from overrides, each null when overrides is null.
     */
    override fun invoke(cacheMode: CacheMode): Completable {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.updateTrackingRate(deviceId, request, options)
    }
}
