/*
 * Wraps one content lookup by content id as a function of CacheMode. The constructor fixes the
 * executor, the optional overrides and the id. Each invoke casts the executor's service to
 * ApiService and forwards the id together with a freshly built ApiCallOptions.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PlatformDataProviderGetContentByContentIdInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?, private val contentId: String) : Function1<CacheMode, Single<ContentDocument>> {
	override fun invoke(cacheMode: CacheMode): Single<ContentDocument> {
		// The retry and timeout options are read from overrides on every call, and both are passed
		// as null when overrides is null. A null requestExecutor or a null service makes this cast
		// throw when invoke runs.
		return (requestExecutor?.service as ApiService).getContentByContentId(
			contentId,
			ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
		)
	}
}
