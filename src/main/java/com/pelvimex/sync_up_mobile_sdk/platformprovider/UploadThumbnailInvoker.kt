/*
 * Uploads a thumbnail file for one content item and emits the resulting ContentDocument. The class
 * is itself a function from CacheMode to Single, so a caller can hold it and invoke it per cache
 * mode. Each invoke builds call options and a multipart body from the stored path, then hands both
 * to the service.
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

internal class UploadThumbnailInvoker(private val executor: RequestExecutor<ApiService>,
                                      private val overrides: RequestOverrides?,
                                      private val contentId: String,
                                      private val path: String) : (CacheMode) -> Single<ContentDocument> {
    override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {
        // With no overrides, the retry and timeout options are both passed as null, and only the
        // cache mode is set.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.uploadThumbnail(contentId, FileUtils.createMultiPartBody(path), options)
    }
}
