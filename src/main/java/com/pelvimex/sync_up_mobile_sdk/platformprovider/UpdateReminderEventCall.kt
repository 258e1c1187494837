/*
 * Sends a list of patch requests against one reminder event, deferred until a CacheMode is
 * supplied by invoking the instance as a function.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdateReminderEventCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val reminderId: String,
    private val request:List<PatchRequest>
): (CacheMode) -> Single<ReminderEvent> {
    /**
     * Options are rebuilt on every invocation, so the same instance can run with different cache
     * modes. Retry and timeout come from overrides and are null when overrides is absent.
     */
    override fun invoke(cacheMode: CacheMode): Single<ReminderEvent> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.updateReminderEvent(reminderId, request, options)
    }
}
