/*
 * Uploads an image file from a local path for the pet with petId and signals only completion or
 * error through a Completable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.FileUtils

import io.reactivex.Completable

internal class UploadAvatarCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val petId: String,
    private val path: String
) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // createMultiPartBody gets only the path here, unlike the attachment upload, which also
        // passes a file extension. The body is built before the service call, so anything it
        // throws escapes invoke directly.
        return executor.service.uploadAvatar(petId, FileUtils.createMultiPartBody(path), options)
    }
}
