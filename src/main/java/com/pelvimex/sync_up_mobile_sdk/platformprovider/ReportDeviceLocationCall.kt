/*
 * Sends a DeviceSensorLocationRequest for one device to ApiService.reportDeviceLocation and
 * returns a Completable. The device id and location are fixed when the object is built, and the
 * cache mode arrives with each invocation.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceSensorLocationRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

/**
 * Helper class to group the reportDeviceLocation arguments into a single object.
 */
internal class ReportDeviceLocationCall(
    private val requestExecutor: RequestExecutor<*>,
    private val requestOverrides: RequestOverrides?,
    private val deviceId: String,
    private val location: DeviceSensorLocationRequest
) : (CacheMode) -> Completable {
    /**
     * Completion carries no value, so callers can only observe success or an error.
     */
    override operator fun invoke(cacheMode: CacheMode): Completable {
        // Retry and timeout are taken from requestOverrides if present and are null otherwise.
        val options = ApiCallOptions(cacheMode, requestOverrides?.retryOptions, requestOverrides?.timeoutOptions)
        // The service cast throws ClassCastException unless the executor wraps an ApiService, and
        // the Completable is returned unchanged.
        return (requestExecutor.service as ApiService).reportDeviceLocation(
            deviceId,
            location,
            options
        )
    }
}
