/*
 * Asks ApiService whether hardware is enabled for a device id and returns a Single of
 * HardwareEnabledResponse. The class is a Function1 over CacheMode, so the caller picks the
 * caching behaviour on each call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PlatformDataProviderGetHardwareEnabledInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?, private val deviceId: String) : Function1<CacheMode, Single<HardwareEnabledResponse>> {
	override fun invoke(cacheMode: CacheMode): Single<HardwareEnabledResponse> {
		// Only deviceId and the per-call options are sent. The retry and timeout settings come
		// from overrides when it is present and are null otherwise.
		return (requestExecutor?.service as ApiService).getHardwareEnabled(
			deviceId,
			ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
		)
	}
}
