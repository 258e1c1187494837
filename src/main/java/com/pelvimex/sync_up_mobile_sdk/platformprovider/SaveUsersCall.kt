/*
 * Holds a User and, when invoked with a CacheMode, forwards it to ApiService.saveUsers. The call
 * options come from that mode and the optional overrides, and the result is a Single of User.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class SaveUsersCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val user: User
) : (CacheMode) -> Single<User> {

    override fun invoke(cacheMode: CacheMode): Single<User> {
        // Created per invoke, so one instance can run under several cache modes without sharing
        // options.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // The cast fails with ClassCastException unless the service is an ApiService.
        return (executor.service as ApiService).saveUsers(user, callOptions)
    }
}
