/*
 * Uploads an icon image from a local path for the contact with contactId and returns the updated
 * Contact from the service.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts.Contact
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.FileUtils

import io.reactivex.Single

internal class UploadContactIconCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val contactId: String,
    private val path: String
) : (CacheMode) -> Single<Contact> {
    /**
     * The options and the multipart body are both produced per invocation. Building the body runs
     * eagerly, before the Single is returned, so anything createMultiPartBody throws surfaces from
     * invoke.
     */
    override fun invoke(cacheMode: CacheMode): Single<Contact> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.uploadContactIcon(
            contactId,
            FileUtils.createMultiPartBody(path),
            options
        )
    }
}
