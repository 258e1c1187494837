/*
 * Defers the creation of a geofence. The CreateGeofenceRequest and optional overrides are fixed at
 * construction. Invoking with a CacheMode builds ApiCallOptions and calls createGeofence on the
 * executor's service, returning a Single of GeofenceResponse.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.CreateGeofenceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class CreateGeofenceInvoke(
  private val executor: RequestExecutor<ApiService>,
  private val overrides: RequestOverrides?,
  private val request: CreateGeofenceRequest
  ) : Function1<CacheMode, Single<GeofenceResponse>> {
  override fun invoke(cacheMode: CacheMode): Single<GeofenceResponse> {
    // The safe calls on overrides mean a null overrides gives null retry and timeout instead of
    // dereferencing null.
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.createGeofence(request, callOptions)
  }
}
