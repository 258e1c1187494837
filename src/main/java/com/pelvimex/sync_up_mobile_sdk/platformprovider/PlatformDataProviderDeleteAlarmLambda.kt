/*
 * Deletes one alarm by id. Invoke passes the stored alarmId, together with options built from the
 * cache mode and overrides, to deleteAlarm and returns that Completable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class PlatformDataProviderDeleteAlarmLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val alarmId: String
) : (CacheMode) -> Completable {
    /**
     * The alarmId is fixed at construction, so reusing one instance always targets the same alarm,
     * whatever cache mode is passed in.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteAlarm(
            alarmId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
