/*
 * Applies a list of JSON Patch operations to the user notification with the given id through
 * ApiService.patchUserNotification. The cache mode is chosen by whoever invokes the object.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Here options holds the caller's overrides, not the per-call options; those are built as
 * callOptions inside invoke.
 */
internal class PatchUserNotificationCall(
    private val executor: RequestExecutor<*>,
    private val options: RequestOverrides?,
    private val id: String,
    private val data: List<JsonPatch>
) : (CacheMode) -> Single<Notification> {
    override operator fun invoke(cacheMode: CacheMode): Single<Notification> {
        // If options is null, the retry and timeout settings passed on are both null.
        val callOptions = ApiCallOptions(cacheMode, options?.retryOptions, options?.timeoutOptions)
        // The service cast fails with ClassCastException if the executor wraps a different service
        // type.
        return (executor.service as ApiService).patchUserNotification(
            id,
            data,
            callOptions
        )
    }
}
