/*
 * Fetches preset messages for one thing id as a Single<PresetMessagesResponse>, exposed as a
 * function of the cache mode like the other call wrappers.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessagesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Acts as a wrapper to the getPresetMessages API call
 */
internal class PresetMessagesCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val thingId: String
) : (CacheMode) -> Single<PresetMessagesResponse> {

    override fun invoke(cacheMode: CacheMode): Single<PresetMessagesResponse> {
        // The options are built but this API call does not take them
        val apiOptions = ApiCallOptions(cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )
        // The thing id is the only argument passed. The cast needs the executor's service to be an
        // ApiService, or it throws before any Single is returned.
        return (executor.service as ApiService).getPresetMessages(thingId)
    }
}
