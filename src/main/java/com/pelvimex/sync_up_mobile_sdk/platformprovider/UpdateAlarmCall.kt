/*
 * Sends a list of JSON patch items for one alarm id. Invoking it with a CacheMode builds
 * ApiCallOptions from that mode and the optional overrides, then calls ApiService.updateAlarm,
 * whose Single yields an Alarm.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdateAlarmCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val alarmId: String,
    private val patches: List<JsonPatchItemRequest>,
) : (CacheMode) -> Single<Alarm> {

    override fun invoke(cacheMode: CacheMode): Single<Alarm> {
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // Fails with ClassCastException when the service is not an ApiService.
        return (executor.service as ApiService).updateAlarm(alarmId = alarmId , patches = patches , callOptions)
    }
}
