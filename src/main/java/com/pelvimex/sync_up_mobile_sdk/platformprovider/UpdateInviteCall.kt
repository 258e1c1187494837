/*
 * Patches one invitation by id with JSON patch items. Invoking it with a CacheMode builds
 * ApiCallOptions from that mode and the optional overrides, then calls ApiService.updateInvite,
 * returning a Single of Invitation.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdateInviteCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val inviteId: String,
    private val patches: List<JsonPatchItemRequest>,
) : (CacheMode) -> Single<Invitation> {

    override fun invoke(cacheMode: CacheMode): Single<Invitation> {
        // Fresh per invoke, so repeated runs with different cache modes never share options.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // Throws ClassCastException if the executor's service is not an ApiService.
        return (executor.service as ApiService).updateInvite(inviteId = inviteId , patches = patches , callOptions)
    }
}
