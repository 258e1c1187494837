/*
 * Fetches one thing by id. Invoking it builds call options from the cache mode and overrides,
 * calls the service, and passes the result through GetThingMapper so the Single is typed as Any.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single
import io.reactivex.functions.Function

internal class GetThingCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val id: String
) : (CacheMode) -> Single<Any> {

    override fun invoke(cacheMode: CacheMode): Single<Any> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        return executor.service
            .getThing(id, options)
            .map(GetThingMapper)
    }
}

internal object GetThingMapper : Function<Thing, Any> {

    /**
     * Returns the same Thing instance and only widens its static type to Any; no field is read or
     * changed.
     */
    override fun apply(t: Thing) =
        t

}
