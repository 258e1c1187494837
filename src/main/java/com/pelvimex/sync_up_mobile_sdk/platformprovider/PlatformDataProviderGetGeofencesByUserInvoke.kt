/*
 * Wraps one geofences-by-user request as a function of the cache mode, so the same request can be
 * repeated under different caching.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * No id is passed here. Which geofences come back is set by getGeofencesByUser itself, not by
 * anything this class holds.
 */
class PlatformDataProviderGetGeofencesByUserInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?) : Function1<CacheMode, Single<List<GeofenceResponse>>> {
	/**
	 * Each call builds new options: the cache mode from the argument, and retry and timeout from
	 * overrides, or null without them.
	 */
	override fun invoke(cacheMode: CacheMode): Single<List<GeofenceResponse>> {
		// With a null executor the safe call yields null and the cast to ApiService throws at this
		// point.
		return (requestExecutor?.service as ApiService).getGeofencesByUser(ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
	}
}
