/*
 * Wraps place creation as a function of CacheMode. Each invoke combines the caller's cache mode
 * with any retry and timeout overrides and sends the held PlaceRequest to the executor's service,
 * returning a Single of Place.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.Place
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place.PlaceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Overrides may be null, but the request may not, because its type is non-null.
 */
internal class CreatePlaceInvoke(
  private val executor: RequestExecutor<ApiService>,
  private val overrides: RequestOverrides?,
  private val request: PlaceRequest
) : Function1<CacheMode, Single<Place>> {
  override fun invoke(cacheMode: CacheMode): Single<Place> {
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.createPlace(request, callOptions)
  }
}
