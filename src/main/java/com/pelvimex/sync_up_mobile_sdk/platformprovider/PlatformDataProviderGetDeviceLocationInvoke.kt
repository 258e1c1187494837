/*
 * Sends a DeviceLocationPingRequest for one device and yields the resulting DeviceLocationPing as
 * a Single. The request object and the device id are captured when the wrapper is created, so
 * later invocations reuse the same request instance. Only the cache mode, and the call options
 * built from it, vary per call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLocationPingRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PlatformDataProviderGetDeviceLocationInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?, private val deviceId: String, private val request: DeviceLocationPingRequest) : Function1<CacheMode, Single<DeviceLocationPing>> {
	override fun invoke(cacheMode: CacheMode): Single<DeviceLocationPing> {
		// The cast needs a non-null executor and service. overrides may be null, in which case the
		// retry and timeout options are null.
		return (requestExecutor?.service as ApiService).getDeviceLocation(
			deviceId,
			request,
			ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
		)
	}
}
