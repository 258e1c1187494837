/*
 * Applies JSON patch items to a device by id. Each invocation with a CacheMode forms
 * ApiCallOptions with the optional overrides and calls ApiService.updateDevice, completing without
 * a value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class UpdateDeviceCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val deviceId: String,
    private val request: List<JsonPatchItemRequest>,
) : (CacheMode) -> Completable {

    override fun invoke(cacheMode: CacheMode): Completable {
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // Throws ClassCastException unless the service is an ApiService.
        return (executor.service as ApiService).updateDevice(deviceId = deviceId , patches = request , callOptions)
    }
}
