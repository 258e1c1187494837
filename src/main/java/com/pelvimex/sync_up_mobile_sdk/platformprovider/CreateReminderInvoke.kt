/*
 * Creates a reminder on invoke. The held ReminderEvent is sent as the request through the
 * executor's service, together with ApiCallOptions built from the given CacheMode and the optional
 * overrides. The returned Single emits a ReminderEvent.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * The same ReminderEvent type serves both as the request sent and as the value the Single emits.
 */
internal class CreateReminderInvoke(
  private val executor: RequestExecutor<ApiService>,
  private val overrides: RequestOverrides?,
  private val reminderEventRequest: ReminderEvent
  ) : Function1<CacheMode, Single<ReminderEvent>> {
  override fun invoke(cacheMode: CacheMode): Single<ReminderEvent> {
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.createReminder(reminderEventRequest, callOptions)
  }
}
