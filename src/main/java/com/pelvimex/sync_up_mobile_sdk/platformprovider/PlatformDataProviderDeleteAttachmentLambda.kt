/*
 * Deletes an attachment identified by two ids, a content id and an attachment id. Both ids are
 * passed, along with the call options, to deleteAttachmentById.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class PlatformDataProviderDeleteAttachmentLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val contentId: String,
    private val attachmentId: String
) : (CacheMode) -> Completable {
    /**
     * Both ids are Strings, so swapping contentId and attachmentId would still compile. The order
     * here must match deleteAttachmentById's parameters.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteAttachmentById(
            contentId,
            attachmentId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
