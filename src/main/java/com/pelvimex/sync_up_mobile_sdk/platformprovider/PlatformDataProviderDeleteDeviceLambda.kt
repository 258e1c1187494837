/*
 * Deletes one device by id. The stored deviceId and the call options derived from the cache mode
 * and overrides go to deleteDevice, and that Completable is returned.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

/**
 * Because this class implements the function type, an instance can be passed and called like a
 * lambda, with invoke(mode) as the call.
 */
internal class PlatformDataProviderDeleteDeviceLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val deviceId: String,
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteDevice(
            deviceId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
