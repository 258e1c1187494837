/*
 * Holds a ContentDocument and, when invoked, posts it through the executor's service with
 * postContent. It returns a Single of ContentDocument carrying what the service gives back.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

/**
 * Implements Function1 over CacheMode like the other invoke classes, so code that supplies a cache
 * mode can call it the same way.
 */
internal class CreateDocumentInvoke(
  private val executor: RequestExecutor<ApiService>,
  private val overrides: RequestOverrides?,
  private val document: ContentDocument
) : Function1<CacheMode, Single<ContentDocument>> {
  override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {
    // The call options are built but postContent does not take them
    ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
    return executor.service.postContent(document)
  }
}
