/*
 * Packages a firmware version check as a function of CacheMode: each invoke sends the stored
 * current firmware version to the service and returns its FirmwareVersionCheckResponse.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.CurrentFirmwareVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.FirmwareVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * The version object is fixed at construction, so one instance always checks the same version.
 */
internal class PlatformDataProviderFirmwareVersionCheckCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val currentFirmwareVersion: CurrentFirmwareVersion
) : (CacheMode) ->  Single<FirmwareVersionCheckResponse> {
    override fun invoke(mode: CacheMode): Single<FirmwareVersionCheckResponse> {
        // The options are built but this endpoint takes none
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The executor's service must be an ApiService, and the version object is the only
        // argument, passed as given.
        return (executor.service as ApiService).checkFirmwareVersion(
                currentFirmwareVersion)
    }
}
