/*
 * Fetches a device's location sensor history from a start time, with optional page and size, as a
 * function of CacheMode. The Date is formatted into a string on each invoke before it reaches
 * ApiService, so the service never receives the Date object itself.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationHistoryData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import io.reactivex.Single
import java.util.Date

class PlatformDataProviderGetDeviceLocationSensorHistoryInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?, private val deviceId: String, private val startDateTime: Date, private val page: Int?, private val size: Int?) : Function1<CacheMode, Single<DeviceLocationHistoryData>> {
	override fun invoke(cacheMode: CacheMode): Single<DeviceLocationHistoryData> {
		// defaultFormatWithoutLocale turns startDateTime into the string that
		// getDeviceLocationSensorHistory takes. page and size pass through exactly as given, nulls
		// included, and the retry and timeout options come from overrides when it is present.
		return (requestExecutor?.service as ApiService).getDeviceLocationSensorHistory(
			deviceId,
			DateUtils.defaultFormatWithoutLocale(startDateTime),
			page,
			size,
			ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
		)
	}
}
