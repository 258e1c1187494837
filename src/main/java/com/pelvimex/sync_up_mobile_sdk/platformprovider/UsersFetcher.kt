/*
 * Fetches the User from getUsers, passing nothing but the call options, which are built on each
 * invoke from the cache mode and any retry and timeout overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UsersFetcher(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?
) : Function1<CacheMode, Single<User>> {
    override fun invoke(cacheMode: CacheMode): Single<User> {
        // With overrides null, both the retry and timeout options are null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return (executor.service as ApiService).getUsers(options)
    }
}
