/*
 * Captures notification content and a target user id. On invocation with a CacheMode it sends them
 * through ApiService.sendPushToUser, using options built from that mode and any overrides. The
 * Completable carries no payload.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class SendPushToUserCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val content: AppCenterNotificationContent,
    private val userId: String
) : (CacheMode) -> Completable {

    override fun invoke(cacheMode: CacheMode): Completable {
        // Each invoke builds its own options, so nothing is shared between runs with different
        // cache modes.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // Throws ClassCastException if the executor's service is not an ApiService.
        return (executor.service as ApiService).sendPushToUser(content = content , userId = userId , callOptions)
    }
}
