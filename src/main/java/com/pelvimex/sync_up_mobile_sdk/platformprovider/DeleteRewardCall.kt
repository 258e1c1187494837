/*
 * Function object for deleteReward. The reward id and overrides are captured at construction, and
 * the returned Completable completes or errors without emitting a value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class DeleteRewardCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val rewardId: String
) : (CacheMode) -> Completable {
    /**
     * Arguments follow the service method's positional order: the id first, then ApiCallOptions
     * built from cache mode, retry options and timeout options.
     */
    override fun invoke(cacheMode: CacheMode): Completable =
        executor.service.deleteReward(
            rewardId,
            ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        )
}
