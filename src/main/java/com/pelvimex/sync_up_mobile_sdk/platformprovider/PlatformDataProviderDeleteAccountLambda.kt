/*
 * Turns account deletion into a function from CacheMode to Completable. It takes no identifier, so
 * its only inputs are the cache mode and the optional overrides, which become ApiCallOptions for
 * deleteAccount. The returned Completable signals either completion or an error and carries no
 * value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class PlatformDataProviderDeleteAccountLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteAccount(ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
}
