/*
 * Builds a request for one thing's sensor readings. An instance holds the thing id, the sensor
 * type and the start time. Invoking it with a cache mode combines that mode with any retry and
 * timeout overrides into call options and asks the service for the history. The sensor list it
 * gets back is retyped as List<Any>.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils

import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.Date
import java.util.Locale

internal class GetSensorHistoryCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val thingId: String,
    private val type: Sensor.Type,
    private val startDateTime: Date
) : (CacheMode) -> Single<List<Any>> {

    override fun invoke(cacheMode: CacheMode): Single<List<Any>> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // The sensor type is sent as its enum name lowercased under Locale.ROOT, so a constant
        // ABC_DEF becomes abc_def on any device locale, and the start time goes out as text from
        // DateUtils.defaultFormat.
        return executor.service
            .getSensorHistory(
                thingId,
                type.name.lowercase(Locale.ROOT),
                DateUtils.defaultFormat(startDateTime),
                options
            )
            .map(GetSensorHistoryMapper)
    }
}

internal object GetSensorHistoryMapper : Function<List<Sensor>, List<Any>> {

    /**
     * Builds a new List<Any> holding the same Sensor objects; nothing is copied or changed.
     */
    override fun apply(t: List<Sensor>) =
        t.map { it }

}
