/*
 * Applies a list of patches to the reward identified by rewardId and returns the updated Reward
 * through a Single once invoked with a cache mode.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.Reward
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class UpdateRewardCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val rewardId: String,
    private val patches: List<PatchRequest>
): (CacheMode) -> Single<Reward> {
    /**
     * The cacheMode is always taken from the argument, while the retry and timeout settings fall
     * back to null when no overrides were given.
     */
    override fun invoke(cacheMode: CacheMode): Single<Reward> {
        val options = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
        return executor.service.updateReward(rewardId, patches, options)
    }

}
