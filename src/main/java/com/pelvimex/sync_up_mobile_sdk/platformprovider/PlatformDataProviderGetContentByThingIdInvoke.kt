/*
 * Wraps a content lookup by thing id, optionally narrowed by ContentType, as a function of
 * CacheMode. The function is built once and invoked per request. Each invoke resolves the
 * executor's service as ApiService and passes the thing id, the type and the call options straight
 * through.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PlatformDataProviderGetContentByThingIdInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?, private val thingId: String, private val type: ContentType?) : Function1<CacheMode, Single<ContentDocumentResponse>> {
	override fun invoke(cacheMode: CacheMode): Single<ContentDocumentResponse> {
		// type is nullable and is forwarded unchanged, so a null type reaches getContentByThingId
		// as null. A null requestExecutor or a null service makes this cast throw when invoke
		// runs.
		return (requestExecutor?.service as ApiService).getContentByThingId(
			thingId,
			type,
			ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
		)
	}
}
