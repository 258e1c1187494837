/*
 * Binds a device id and, when invoked with a cache mode, requests that device's sensor data from
 * the API service, yielding a Single<TrackingData>.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Acts as a wrapper to the getSensorData API call
 */
internal class SensorDataCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val deviceId: String
) : (CacheMode) -> Single<TrackingData> {

    override fun invoke(cacheMode: CacheMode): Single<TrackingData> {
        // Retry and timeout come from the optional overrides set at construction, while the cache
        // mode is chosen per call.
        val apiOptions = ApiCallOptions(cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // The device id is passed before the options.
        return (executor.service as ApiService).getSensorData(deviceId, apiOptions)
    }
}
