/*
 * Packages the contact-list request as a function of CacheMode; it takes no id or queries, so
 * every instance sends the same request and only the cache mode and overrides vary.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderContactsCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?
) : (CacheMode) -> Single<List<Contact>> {
    override fun invoke(mode: CacheMode): Single<List<Contact>> {
        // Retry and timeout come from overrides when given and are null otherwise.
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        return (executor.service as ApiService).getContacts(
            options
        )
    }
}
