/*
 * Registers hardware and links it to a thing in one request. Invoking the object wraps the
 * hardware id and onboarding method in a DeviceLinkOperation of kind REGISTER. It sends that
 * operation, together with the thing id, to ApiService.linkDeviceToThing. The caller supplies only
 * the cache mode and receives a single RegisterDeviceResponse.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OnboardingMethod
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

/**
 * Here options holds the caller's overrides, and the per-call options are built in invoke as
 * callOptions.
 */
internal class RegisterAndLinkDeviceToThingCall(
    private val executor: RequestExecutor<*>,
    private val options: RequestOverrides?,
    private val thingId: String,
    private val onboardingMethod: OnboardingMethod,
    private val hardwareId: String
) : (CacheMode) -> Single<RegisterDeviceResponse> {
    override operator fun invoke(cacheMode: CacheMode): Single<RegisterDeviceResponse> {
        // Retry and timeout are taken from options when it is present and are null otherwise.
        val callOptions = ApiCallOptions(cacheMode, options?.retryOptions, options?.timeoutOptions)
        // The kind is always REGISTER here, so this class never issues other link operation kinds,
        // and a new DeviceLinkOperation is built on every invocation.
        return (executor.service as ApiService).linkDeviceToThing(
            thingId,
            DeviceLinkOperation(
                DeviceLinkOperation.Kind.REGISTER,
                hardwareId,
                onboardingMethod
            ),
            callOptions
        )
    }
}
