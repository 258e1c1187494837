/*
 * Links a known device to a thing by its hardware identifier. Invoke builds call options from the
 * cache mode and overrides, then sends a link operation to the service's linkDeviceToThing and
 * returns the registration response as a Single.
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

internal class LinkExistingDeviceToThingCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val thingId: String,
    private val hardwareId: String
) : Function1<CacheMode, Single<RegisterDeviceResponse>> {
    override fun invoke(cacheMode: CacheMode): Single<RegisterDeviceResponse> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // The kind is fixed to LINK_EXISTING, with hardwareId as its identifier; for example
        // thingId "t1" and hardwareId "abc" send a LINK_EXISTING operation identified by "abc" to
        // thing "t1". A new operation object is created on each invoke.
        return (executor.service as ApiService).linkDeviceToThing(
            thingId,
            DeviceLinkOperation(kind = DeviceLinkOperation.Kind.LINK_EXISTING, identifier = hardwareId),
            options
        )
    }
}
