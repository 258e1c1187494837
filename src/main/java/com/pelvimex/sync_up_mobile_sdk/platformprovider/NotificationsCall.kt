/*
 * Fixes a start date-time string and, when invoked as a function of the cache mode, fetches
 * notifications through the API service, returning them as a Single list.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Acts as a wrapper to the getNotifications API call
 */
internal class NotificationsCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val startDateTime: String

) : (CacheMode) -> Single<List<Notification>> {

    override fun invoke(cacheMode: CacheMode): Single<List<Notification>> {
        val apiOptions = ApiCallOptions(cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // The start date-time is sent as the raw string it was constructed with, and nothing here
        // parses or formats it. The cast needs the executor's service to be an ApiService.
        return (executor.service as ApiService).getNotifications(startDateTime,apiOptions)
    }
}
