/*
 * Holds a role and status filter and, when invoked as a (CacheMode) -> Single<Invites> function,
 * fetches the matching invites through the executor's API service under the given cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invites
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Role
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Acts as a wrapper to the getInvites API call
 */
internal class InvitesCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val role: Role,
    private val status: Status
) : (CacheMode) -> Single<Invites> {

    override fun invoke(cacheMode: CacheMode): Single<Invites> {
        // Without overrides, both the retry and timeout options are null, and the cache mode
        // always comes from this invocation's argument.
        val apiOptions = ApiCallOptions(cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // Role and status are passed in that order, ahead of the options.
        return (executor.service as ApiService).getInvites(role, status, apiOptions)
    }
}
