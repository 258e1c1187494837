/*
 * Sends an UpdateThing body to the service and passes the returned Thing through
 * UpdateThingMapper, so the call's result type is Single of Any rather than Single of Thing.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdateThingCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val thing: UpdateThing
) : (CacheMode) -> Single<Any> {
    /**
     * Options merge the caller's cache mode with any override settings. The map step only widens
     * the element type and does not change the emitted value.
     */
    override fun invoke(cacheMode: CacheMode): Single<Any> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.updateThing(thing, options)
            .map(UpdateThingMapper)
    }
}
