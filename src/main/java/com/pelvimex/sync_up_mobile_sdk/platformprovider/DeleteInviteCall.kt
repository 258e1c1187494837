/*
 * Holds an invite id and optional overrides, and turns them into a deleteInvite request once it is
 * given a cache mode. The request's Completable reports only success or error and carries no
 * value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class DeleteInviteCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val inviteId: String
) : (CacheMode) -> Completable {
    /**
     * Retry and timeout options come from overrides when it is present and are null otherwise,
     * while the cache mode is the caller's argument.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteInvite(
            inviteId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
