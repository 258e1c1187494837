/*
 * Packages the breeds request as a function of CacheMode, returning a Single for the caller to
 * subscribe to; each invoke builds new call options from the mode and the optional overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.breed.Breed
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Get all breeds
 */
internal class PlatformDataProviderBreedsCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?
) : (CacheMode) -> Single<List<Breed>> {
    override fun invoke(mode: CacheMode): Single<List<Breed>> {
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The service is reached through a cast, so the executor must hold an ApiService.
        return (executor.service as ApiService).getBreeds(
            options
        )
    }
}
