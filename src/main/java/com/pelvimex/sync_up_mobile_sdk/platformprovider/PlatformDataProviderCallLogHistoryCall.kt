/*
 * Packages a thing's call-log history request as a function of CacheMode, choosing between two
 * service overloads depending on whether queries were supplied. Both paths use the same thing id
 * and call options built from the mode and optional overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs.CallLog
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderCallLogHistoryCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val queries: Map<String, String>?,
    private val thingId: String
) : (CacheMode) -> Single<List<CallLog>> {
    /**
     * An empty but non-null map still takes the query overload; only null falls back to the call
     * without queries.
     */
    override fun invoke(mode: CacheMode): Single<List<CallLog>> {
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // Without queries the unfiltered history endpoint is used
        return queries?.let {
             (executor.service as ApiService).getCallLogHistory(
                thingId,
                it,
                options)
        } ?:(executor.service as ApiService).getCallLogHistory(
            thingId,
            options)
    }
}
