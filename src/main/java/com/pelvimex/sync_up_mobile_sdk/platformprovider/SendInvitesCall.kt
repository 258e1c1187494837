/*
 * Defers posting an invite request until it is invoked with a CacheMode. It then combines that
 * mode with the optional retry and timeout overrides into ApiCallOptions and calls
 * ApiService.sendInvites, which yields a GeneralInvitation.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.GeneralInvitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.PostInviteRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class SendInvitesCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val request: PostInviteRequest
) : (CacheMode) -> Single<GeneralInvitation> {

    override fun invoke(cacheMode: CacheMode): Single<GeneralInvitation> {
        // Null overrides leave retryOptions and timeoutOptions null, so only the cache mode is
        // set.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // A named argument before the positional callOptions compiles only while request stays in
        // its declared position in sendInvites.
        return (executor.service as ApiService).sendInvites(request = request , callOptions)
    }
}
