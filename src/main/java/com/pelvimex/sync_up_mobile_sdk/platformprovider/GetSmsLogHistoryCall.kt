/*
 * Fetches a thing's SMS log history. It passes the cache mode and any retry and timeout overrides
 * as call options, and returns the service's Single unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.SmsLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class GetSmsLogHistoryCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val queries: Map<String, String>?,
    private val thingId: String
) : (CacheMode) -> Single<List<SmsLog>> {

    override fun invoke(cacheMode: CacheMode): Single<List<SmsLog>> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        return executor.service.let {
            // A non-null queries map, even an empty one, selects the service overload that takes
            // query parameters; only a null map uses the overload with just the thing id and
            // options.
            queries?.let { value ->
                it.getSmsLogHistory(thingId, value, options)
            } ?: it.getSmsLogHistory(thingId, options)
        }
    }
}
