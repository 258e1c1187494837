/*
 * Deletes one appointment by its id through deleteAppointmentById. The cache mode is supplied at
 * call time, and the retry and timeout options are taken from overrides when overrides is present.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class PlatformDataProviderDeleteAppointmentByIdLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val id: String
) : (CacheMode) -> Completable {
    /**
     * Every call rebuilds ApiCallOptions, so the same instance can be invoked with different cache
     * modes without carrying state from one call to the next.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteAppointmentById(
            id,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
