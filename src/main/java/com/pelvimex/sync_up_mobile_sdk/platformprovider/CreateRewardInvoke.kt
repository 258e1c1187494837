/*
 * Captures a CreateRewardRequest and optional overrides. On each invoke it builds ApiCallOptions
 * from the passed CacheMode plus the overrides' retry and timeout, then asks the executor's
 * service to create the reward, returning a Single of Reward.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.CreateRewardRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward.Reward
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class CreateRewardInvoke(
  private val executor: RequestExecutor<ApiService>,
  private val overrides: RequestOverrides?,
  private val request: CreateRewardRequest
) : Function1<CacheMode, Single<Reward>> {
  override fun invoke(cacheMode: CacheMode): Single<Reward> {
    // If overrides is present but its retryOptions is null, only retry falls back to null, and
    // timeout still comes from overrides.
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.createReward(request, callOptions)
  }
}
