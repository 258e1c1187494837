/*
 * Turns a CreateApptRequest into a call that takes a CacheMode and creates the appointment through
 * the executor's service. The result is a Completable, so callers learn only of success or error
 * and get no appointment back.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CreateApptRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class CreateApptInvoke(private val executor: RequestExecutor<ApiService>,
                                private val overrides: RequestOverrides?,
                                private val request: CreateApptRequest) : Function1<CacheMode, Completable> {
  override fun invoke(cacheMode: CacheMode): Completable {
    // Each invoke builds its own options, and when overrides is null, retry and timeout are passed
    // as null.
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.createAppointment(request, callOptions)
  }
}
