/*
 * Sends an onboarding thing to the service's createThing, with call options built from the given
 * cache mode and the optional overrides. The Thing it emits is then widened to Any through the
 * shared mapper. The Single<Any> result type comes from that map step, not from the service call
 * itself.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderCreateThingLambda(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val thing: OnBoardThing
) : (CacheMode) -> Single<Any> {
    override fun invoke(cacheMode: CacheMode): Single<Any> =
        executor.service.createThing(thing, ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions))
            .map(PlatformDataProviderCreateThingMapper)
}
