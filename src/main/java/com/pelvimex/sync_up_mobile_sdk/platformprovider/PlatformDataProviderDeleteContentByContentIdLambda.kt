/*
 * Deletes content through deleteContentByContentId. It pairs the content id fixed at construction
 * with options built from the cache mode given at call time.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class PlatformDataProviderDeleteContentByContentIdLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val contentId: String,
) : (CacheMode) -> Completable {
    /**
     * The same overrides object is read on every invocation, while the cache mode can differ from
     * one call to the next.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteContentByContentId(
            contentId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
