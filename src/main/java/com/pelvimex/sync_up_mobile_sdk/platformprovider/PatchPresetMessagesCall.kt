/*
 * Applies JSON patches to the preset messages set named by presetMessagesId. It returns the
 * PresetMessagesResponse from the service's patchPresetMessages as a Single.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessagesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * The id and patch list are fixed at construction, so each invoke sends the same patches in the
 * same order.
 */
internal class PatchPresetMessagesCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val presetMessagesId: String,
    private val patches: List<JsonPatch>
) : Function1<CacheMode, Single<PresetMessagesResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<PresetMessagesResponse> {
        // The options are built but this call does not take them
        ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The cast throws ClassCastException if the executor's service is not an ApiService, and
        // an empty patch list is still sent.
        return (executor.service as ApiService).patchPresetMessages(presetMessagesId, patches)
    }
}
