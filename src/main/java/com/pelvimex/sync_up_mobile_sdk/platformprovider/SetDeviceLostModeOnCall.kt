/*
 * Binds a device id and an OnOffSensorRequest so that a later call with a CacheMode issues
 * ApiService.setDeviceLostModeOn. Retry and timeout come from the optional overrides, and the call
 * completes without a value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffSensorRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class SetDeviceLostModeOnCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val deviceId: String,
    private val request: OnOffSensorRequest,
) : (CacheMode) -> Completable {

    override fun invoke(cacheMode: CacheMode): Completable {
        // When overrides is null, only cacheMode carries a value in these options.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // Named arguments come before the positional callOptions, which Kotlin accepts only while
        // they stay in their declared positions. The cast throws ClassCastException for a service
        // that is not an ApiService.
        return (executor.service as ApiService).setDeviceLostModeOn(deviceId = deviceId , request = request , callOptions)
    }
}
