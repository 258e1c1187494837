/*
 * Registers a device by IMEI. Invoking the object wraps the stored imei string in a
 * RegisterDeviceRequest and sends it through ApiService.registerDeviceIMEI with the caller's cache
 * mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.RegisterDeviceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

internal class RegisterDeviceCall(
    private val executor: RequestExecutor<*>,
    private val options: RequestOverrides?,
    private val imei: String
) : (CacheMode) -> Single<List<RegisterDeviceResponse>> {
    /**
     * The result is a list of RegisterDeviceResponse rather than a single one, matching what
     * registerDeviceIMEI returns.
     */
    override operator fun invoke(cacheMode: CacheMode): Single<List<RegisterDeviceResponse>> {
        // A null options gives null retry and timeout settings alongside the chosen cache mode.
        val callOptions = ApiCallOptions(cacheMode, options?.retryOptions, options?.timeoutOptions)
        // The imei is sent as given, with no format or empty-string check in this class.
        return (executor.service as ApiService).registerDeviceIMEI(
            RegisterDeviceRequest(imei),
            callOptions
        )
    }
}
