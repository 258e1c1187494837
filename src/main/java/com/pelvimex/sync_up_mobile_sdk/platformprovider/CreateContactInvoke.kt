/*
 * Captures a CreateContactRequest with optional overrides. On invoke it merges the caller's
 * CacheMode with the overrides' retry and timeout settings into ApiCallOptions, then asks the
 * executor's service to create the contact as a Single of Contact.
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

internal class CreateContactInvoke(
  private val executor: RequestExecutor<ApiService>,
  private val overrides: RequestOverrides?,
  private val request: CreateContactRequest
  ) : Function1<CacheMode, Single<Contact>> {
  override fun invoke(cacheMode: CacheMode): Single<Contact> {
    // Example: invoking with a cache mode and null overrides gives ApiCallOptions(cacheMode, null,
    // null).
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.createContact(request, callOptions)
  }
}
