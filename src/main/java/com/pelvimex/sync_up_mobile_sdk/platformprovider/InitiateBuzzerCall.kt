/*
 * Wraps a buzzer request for one device as a function of the cache mode, yielding a Completable,
 * so callers see only success or an error and no response body.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffBuzzerRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class InitiateBuzzerCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val deviceId: String,
    private val request: OnOffBuzzerRequest
) : Function1<CacheMode, Completable> {
    override fun invoke(cacheMode: CacheMode): Completable {
        // Options are rebuilt on every invoke, so one instance can run again with a different
        // cache mode. Null overrides give null retry and timeout options.
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        // deviceId and the request pass through unchanged, and a service that is not an ApiService
        // makes the cast throw ClassCastException.
        return (executor.service as ApiService).initiateBuzzer(deviceId, request, options)
    }
}
