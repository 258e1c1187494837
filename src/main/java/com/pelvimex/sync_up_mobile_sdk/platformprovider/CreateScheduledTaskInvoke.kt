/*
 * Creates a scheduled task from a CreateAlertRequest. On invoke with a CacheMode it builds
 * ApiCallOptions from that mode and the optional overrides, then calls createScheduledTask on the
 * executor's service, whose Single emits an AlertsFamilyLocation.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.AlertsFamilyLocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks.CreateAlertRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * The constructor values are read-only and reused, so one instance can be invoked several times,
 * each time with its own cache mode and a fresh ApiCallOptions.
 */
internal class CreateScheduledTaskInvoke(
  private val executor: RequestExecutor<ApiService>,
  private val overrides: RequestOverrides?,
  private val request: CreateAlertRequest
  ) : Function1<CacheMode, Single<AlertsFamilyLocation>> {
  override fun invoke(cacheMode: CacheMode): Single<AlertsFamilyLocation> {
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    // The Single is returned as the service gives it, with no mapping or error handling added
    // here.
    return executor.service.createScheduledTask(request, callOptions)
  }
}
