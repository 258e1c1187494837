/*
 * Retrieves one scheduled task by its id as a Single list of AlertsFamilyLocation items. Invoking
 * the instance with a cache mode builds call options from that mode and any overrides before
 * delegating to the API service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.AlertsFamilyLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Acts as a wrapper to the getScheduledTask API call
 */
internal class ScheduledTaskCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val taskId: String
) : (CacheMode) -> Single<List<AlertsFamilyLocation>> {

    override fun invoke(cacheMode: CacheMode): Single<List<AlertsFamilyLocation>> {
        val apiOptions = ApiCallOptions(cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // Even for a single task id the result type is a list, with the same element type as the
        // list-wide lookup.
        return (executor.service as ApiService).getScheduledTask(taskId, apiOptions)
    }
}
