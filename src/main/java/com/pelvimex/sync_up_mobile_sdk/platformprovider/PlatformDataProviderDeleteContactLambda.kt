/*
 * Wraps the deletion of one contact as a function from CacheMode to Completable. The contact id
 * and the optional overrides are stored at construction.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

/**
 * Implementing the function type lets callers hold and call this object as a plain (CacheMode) ->
 * Completable.
 */
internal class PlatformDataProviderDeleteContactLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val contactId: String,
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {
        // The call options are built but the contact endpoint takes none.
        ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The returned Completable comes straight from deleteContact with the stored contactId,
        // and no mapping or other operators are applied to it.
        return executor.service.deleteContact(contactId)
    }
}
