/*
 * Lists things from a given start date. The date is formatted with DateUtils in the device's local
 * time zone and sent with call options built from the cache mode and overrides. GetThingsMapper
 * retypes the returned list as List<Any>.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils

import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.Date

internal class GetThingsCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val startDateTime: Date
) : (CacheMode) -> Single<List<Any>> {

    override fun invoke(cacheMode: CacheMode): Single<List<Any>> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // The sensor history call uses DateUtils.defaultFormat, but this call uses the
        // local-timezone format, so the same Date can produce different text on devices in
        // different zones.
        return executor.service
            .getThings(DateUtils.defaultFormatWithLocalTimezone(startDateTime), options)
            .map(GetThingsMapper)
    }
}

internal object GetThingsMapper : Function<List<Thing>, List<Any>> {

    override fun apply(t: List<Thing>) =
        t.map { it }

}
