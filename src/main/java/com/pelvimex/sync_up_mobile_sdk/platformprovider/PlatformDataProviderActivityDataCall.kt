/*
 * Packages one activity-data request for a single thing as a function of CacheMode, so the same
 * request can be run again under any cache mode. Each invoke builds fresh call options from the
 * mode and the optional overrides, then passes the stored thing id and queries to the service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderActivityDataCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val thingId: String,
    private val queries: Map<String, String>
) : (CacheMode) -> Single<DeviceActivity> {
    override fun invoke(mode: CacheMode): Single<DeviceActivity> {
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The queries are copied into a new mutable map on each call, and the executor's service
        // must be an ApiService or this cast throws ClassCastException.
        return (executor.service as ApiService).getActivityData(
            thingId,
            queries.toMutableMap(),
            options)
    }
}
