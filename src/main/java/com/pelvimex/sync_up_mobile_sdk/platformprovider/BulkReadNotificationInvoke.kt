/*
 * Builds a deferred bulk-read call for notifications. The id list and the optional overrides are
 * fixed at construction. Each invoke with a CacheMode turns them into ApiCallOptions, passes both
 * to the executor's service and returns its Completable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Completable

internal class BulkReadNotificationInvoke(
  private val executor: RequestExecutor<ApiService>,
  private val overrides: RequestOverrides?,
  private val notificationsIdList: List<String>
  ) : Function1<CacheMode, Completable> {
  override fun invoke(cacheMode: CacheMode): Completable {
    // A null overrides gives null retry and timeout options, so only the cache mode is set.
    val callOptions = ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.bulkReadNotification(notificationsIdList, callOptions)
  }
}
