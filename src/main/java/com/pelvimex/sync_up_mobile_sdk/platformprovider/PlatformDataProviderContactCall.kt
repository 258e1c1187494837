/*
 * Packages the request for one contact, identified by the stored contact id, as a function of
 * CacheMode; each invoke builds call options from the mode and optional overrides and fetches that
 * contact.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderContactCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val contactId: String
) : (CacheMode) -> Single<Contact> {
    override fun invoke(mode: CacheMode): Single<Contact> {
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The cast to ApiService throws ClassCastException when invoke runs if the executor holds
        // another service type.
        return (executor.service as ApiService).getContact(
            contactId,
            options)
    }
}
