/*
 * Redeems an invitation by passing the invite id, an action string and an
 * InvitationRedemptionRequest to ApiService.redeemInvite. The cache mode is picked when the object
 * is invoked, and the result is the Invitation the service returns.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.Invitation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites.InvitationRedemptionRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Helper class to group the redeemInvite arguments into a single object.
 */
internal class RedeemInviteCall(
    private val requestExecutor: RequestExecutor<*>,
    private val requestOverrides: RequestOverrides?,
    private val inviteId: String,
    private val action: String,
    private val payload: InvitationRedemptionRequest
) : (CacheMode) -> Single<Invitation> {
    /**
     * The action string is forwarded as given, with no check here against any set of allowed
     * values.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<Invitation> {
        // A null requestOverrides yields null retry and timeout options.
        val options = ApiCallOptions(cacheMode, requestOverrides?.retryOptions, requestOverrides?.timeoutOptions)
        // Arguments go in the order redeemInvite declares them: id, action, payload, then options.
        return (requestExecutor.service as ApiService).redeemInvite(
            inviteId,
            action,
            payload,
            options
        )
    }
}
