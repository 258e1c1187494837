/*
 * Sends a caller-built device link operation for a thing through the same linkDeviceToThing call
 * as LinkExistingDeviceToThingCall. Unlike that class, it leaves the operation's kind and
 * identifier to the caller instead of fixing them here.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class LinkExistingDeviceToThingOperationCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val thingId: String,
    private val deviceLinkOperation: DeviceLinkOperation
) : Function1<CacheMode, Single<RegisterDeviceResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<RegisterDeviceResponse> {
        // Each invoke pairs the given cache mode with the retry and timeout overrides, or with
        // nulls when no overrides were given.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The same deviceLinkOperation instance is sent on every invoke, and a service that is not
        // an ApiService makes the cast throw.
        return (executor.service as ApiService).linkDeviceToThing(thingId, deviceLinkOperation, options)
    }
}
