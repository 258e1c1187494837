/*
 * Reports a ReportDeviceDataRequest for the device with the given id through
 * ApiService.reportDeviceData, returning a Completable. The device id and data are fixed at
 * construction, and only the cache mode varies per call.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.ReportDeviceDataRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Helper class to group the reportDeviceData arguments into a single object.
 */
internal class ReportDeviceDataCall(
    private val requestExecutor: RequestExecutor<*>,
    private val requestOverrides: RequestOverrides?,
    private val deviceId: String,
    private val data: ReportDeviceDataRequest
) : (CacheMode) -> Completable {
    /**
     * Each invocation builds new call options and resends the same data object for the same
     * deviceId.
     */
    override operator fun invoke(cacheMode: CacheMode): Completable {
        // When requestOverrides is null, retry and timeout are both null.
        val options = ApiCallOptions(cacheMode, requestOverrides?.retryOptions, requestOverrides?.timeoutOptions)
        // deviceId precedes the data, matching the parameter order of reportDeviceData.
        return (requestExecutor.service as ApiService).reportDeviceData(
            deviceId,
            data,
            options
        )
    }
}
