/*
 * Deletes the avatar tied to the stored petId by calling deleteAvatar with that id and with
 * options built from the cache mode and overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class PlatformDataProviderDeleteAvatarLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val petId: String,
) : (CacheMode) -> Completable {
    /**
     * Null overrides yield ApiCallOptions with null retry and timeout options. The cache mode is
     * always the one passed to invoke.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteAvatar(
            petId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
