/*
 * Packages the alarms request as a function of CacheMode, so each invoke issues a new request
 * whose cache behaviour follows the given mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Get all alarms
 */
internal class PlatformDataProviderAlarmsCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?
) : (CacheMode) -> Single<List<Alarm>> {
    override fun invoke(mode: CacheMode): Single<List<Alarm>> {
        // When overrides is null, both retry and timeout options are passed to ApiCallOptions as
        // null.
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The cast requires the executor to hold an ApiService and throws ClassCastException
        // otherwise.
        return (executor.service as ApiService).getAlarms(
            options
        )
    }
}
