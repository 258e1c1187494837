/*
 * Lists the geofences of one device as a Single of GeofenceResponse items. The device id is fixed
 * at construction and the cache mode is chosen per invoke.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PlatformDataProviderGetGeofencesInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?, private val deviceId: String) : Function1<CacheMode, Single<List<GeofenceResponse>>> {
	override fun invoke(cacheMode: CacheMode): Single<List<GeofenceResponse>> {
		// ApiCallOptions is rebuilt on each call from cacheMode and the retry and timeout options
		// of overrides, and a null overrides gives nulls for both. A null executor or service
		// makes the cast throw.
		return (requestExecutor?.service as ApiService).getGeofences(
			deviceId,
			ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
		)
	}
}
