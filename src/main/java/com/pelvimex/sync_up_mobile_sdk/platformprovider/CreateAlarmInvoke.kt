/*
 * Holds a CreateAlarmRequest and its optional overrides. When invoked with a CacheMode, it creates
 * the alarm through the executor's service and returns a Single of the resulting Alarm.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.CreateAlarmRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * The request object is kept as given and passed unchanged on each invoke, so a second invoke
 * sends the same request again.
 */
internal class CreateAlarmInvoke(private val executor: RequestExecutor<ApiService>,
                                 private val overrides: RequestOverrides?,
                                 private val request: CreateAlarmRequest) : Function1<CacheMode, Single<Alarm>> {
  override fun invoke(cacheMode: CacheMode): Single<Alarm> {
    // Missing overrides leave retryOptions and timeoutOptions null, while the cache mode always
    // comes from the caller.
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.createAlarm(request, callOptions)
  }
}
