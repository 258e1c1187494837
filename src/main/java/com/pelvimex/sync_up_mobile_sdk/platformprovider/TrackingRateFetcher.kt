/*
 * Fetches the tracking rate of the device given by deviceId as a Single of TrackingRateResponse.
 * The cache mode is chosen on each invoke, while the device and overrides stay fixed.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingRateResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class TrackingRateFetcher(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val deviceId: String
) : Function1<CacheMode, Single<TrackingRateResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<TrackingRateResponse> {
        // Null overrides leave retry and timeout options null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The cast throws ClassCastException if the executor's service is not an ApiService.
        return (executor.service as ApiService).getTrackingRate(deviceId, options)
    }
}
