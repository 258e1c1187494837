/*
 * Uploads a file from a local path as a multipart body attached to the content with contentId, and
 * returns the resulting ContentDocument.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.FileUtils

import io.reactivex.Single

class UploadAttachmentCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val contentId: String,
    private val path: String,
    private val fileExt: String
) : (CacheMode) -> Single<ContentDocument> {
    /**
     * FileUtils builds the multipart body inside invoke, so the body is created anew on every
     * invocation. An exception while building it is thrown from invoke itself rather than
     * delivered as an error on the Single.
     */
    override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.uploadAttachment(
            contentId,
            FileUtils.createMultiPartBody(path, fileExt),
            options
        )
    }
}
