/*
 * Wraps an app version check as a function of CacheMode. The CurrentAppVersion and optional
 * overrides are captured once. Every invoke builds new ApiCallOptions from them and asks the
 * executor's service to check the version, giving a Single of AppVersionCheckResponse.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.AppVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.CurrentAppVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * As a Function1, an instance can be invoked again with another cache mode, while the held version
 * and overrides stay the same across calls.
 */
internal class CheckAppVersionInvoke(
  private val executor: RequestExecutor<ApiService>,
  private val overrides: RequestOverrides?,
  private val currentAppVersion: CurrentAppVersion
  ) : Function1<CacheMode, Single<AppVersionCheckResponse>> {
  override fun invoke(cacheMode: CacheMode): Single<AppVersionCheckResponse> {
    // Retry and timeout come from overrides when it is given and are null otherwise.
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.checkVersion(currentAppVersion, callOptions)
  }
}
