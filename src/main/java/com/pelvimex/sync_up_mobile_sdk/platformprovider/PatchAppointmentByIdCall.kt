/*
 * Applies a list of JSON patches to the appointment with the given id, as a function of the cache
 * mode. The returned Completable reports only completion or failure.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class PatchAppointmentByIdCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val id: String,
    private val patches: List<JsonPatch>
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        // Null overrides yield null retry and timeout options, while the cache mode always comes
        // from the caller.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The patch list is passed as given and in its order, and an empty list is forwarded too.
        return (executor.service as ApiService).patchAppointmentById(id, patches, options)
    }
}
