/*
 * Requests one page of a device's location history by device id. It is exposed as a function of
 * CacheMode, so the same captured arguments can be reissued under different cache modes.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PlatformDataProviderGetDeviceLocationHistoryInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?, private val deviceId: String, private val page: Int?) : Function1<CacheMode, Single<DeviceLocationHistory>> {
	override fun invoke(cacheMode: CacheMode): Single<DeviceLocationHistory> {
		// page is nullable and is passed on unchanged, so getDeviceLocationHistory decides what a
		// null page selects. Each invoke makes a new service call with the same deviceId and page.
		return (requestExecutor?.service as ApiService).getDeviceLocationHistory(
			deviceId,
			page,
			ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
		)
	}
}
