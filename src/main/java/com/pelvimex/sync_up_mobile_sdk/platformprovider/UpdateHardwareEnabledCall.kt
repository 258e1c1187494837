/*
 * Sends an UpdateHardwareEnabledRequest for one device id. Invoking it with a CacheMode combines
 * that mode with the optional retry and timeout overrides into ApiCallOptions. It then calls
 * ApiService.updateHardwareEnabled, whose Single carries a HardwareEnabledResponse.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.HardwareEnabledResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.UpdateHardwareEnabledRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdateHardwareEnabledCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val deviceId: String,
    private val request: UpdateHardwareEnabledRequest
) : (CacheMode) -> Single<HardwareEnabledResponse> {

    override fun invoke(cacheMode: CacheMode): Single<HardwareEnabledResponse> {
        // A new options object is made per call; a null overrides leaves retry and timeout unset.
        val callOptions = ApiCallOptions(
            cacheMode = cacheMode,
            retryOptions = overrides?.retryOptions,
            timeoutOptions = overrides?.timeoutOptions
        )

        // The named deviceId and request must stay in their declared positions for the trailing
        // positional callOptions to compile. The cast throws ClassCastException when the service
        // is not an ApiService.
        return (executor.service as ApiService).updateHardwareEnabled(deviceId = deviceId , request = request , callOptions)
    }
}
