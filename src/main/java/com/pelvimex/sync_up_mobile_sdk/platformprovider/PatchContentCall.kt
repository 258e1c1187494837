/*
 * Patches the content document named by contentId with a list of JSON patches. It returns the
 * ContentDocument the service yields as a Single, with call options built on each invoke from the
 * cache mode and overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PatchContentCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val contentId: String,
    private val request: List<JsonPatch>
) : Function1<CacheMode, Single<ContentDocument>> {
    override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {
        // Without overrides, the retry and timeout options are null and only the cache mode shapes
        // the call.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The cast throws ClassCastException if the executor's service is not an ApiService.
        return (executor.service as ApiService).patchContent(contentId, request, options)
    }
}
