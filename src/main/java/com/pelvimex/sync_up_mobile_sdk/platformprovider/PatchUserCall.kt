/*
 * Sends a stored UserPatch to ApiService.patchUser, with the update and overrides fixed at
 * construction and only the caching choice supplied on each invocation.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Helper class to group the patchUser arguments into a single object.
 */
internal class PatchUserCall(
    private val requestExecutor: RequestExecutor<*>,
    private val requestOverrides: RequestOverrides?,
    private val update: UserPatch
) : (CacheMode) -> Single<User> {
    /**
     * Each invocation builds a fresh ApiCallOptions and issues a new patchUser call carrying the
     * same UserPatch.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<User> {
        // Retry and timeout come from requestOverrides when it is present and are both null
        // otherwise.
        val options = ApiCallOptions(cacheMode, requestOverrides?.retryOptions, requestOverrides?.timeoutOptions)
        // Requires requestExecutor.service to be an ApiService, or the cast throws
        // ClassCastException.
        return (requestExecutor.service as ApiService).patchUser(
            update,
            options
        )
    }
}
