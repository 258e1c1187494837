/*
 * Uploads the user's avatar from a file path and completes without a value. Like the thumbnail
 * invoker, it is a CacheMode-to-Completable function that rebuilds the options and multipart body
 * on each invoke.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.FileUtils

import io.reactivex.Completable

internal class UploadUserAvatarInvoker(private val executor: RequestExecutor<ApiService>,
                                       private val overrides: RequestOverrides?,
                                       private val path: String) : (CacheMode) -> Completable {
    override fun invoke(cacheMode: CacheMode): Completable {
        // Retry and timeout come from the overrides when present; otherwise both stay null.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // No content id is sent; the request carries only the file body and the options.
        return executor.service.uploadUserAvatar(FileUtils.createMultiPartBody(path), options)
    }
}
