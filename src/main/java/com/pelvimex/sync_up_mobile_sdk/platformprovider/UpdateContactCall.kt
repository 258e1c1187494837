/*
 * Updates one contact by id, using a CreateContactRequest as the body. Calling it with a CacheMode
 * assembles ApiCallOptions from that mode and the optional overrides. It then delegates to
 * ApiService.updateContact for a Single of Contact.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.CreateContactRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdateContactCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val contactId: String,
    private val request: CreateContactRequest,
) : (CacheMode) -> Single<Contact> {

    override fun invoke(cacheMode: CacheMode): Single<Contact> {
        // Rebuilt on each invoke; a null overrides gives null retry and timeout options.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // The cast throws ClassCastException if the executor's service is any other type.
        return (executor.service as ApiService).updateContact(contactId = contactId , request = request , callOptions)
    }
}
