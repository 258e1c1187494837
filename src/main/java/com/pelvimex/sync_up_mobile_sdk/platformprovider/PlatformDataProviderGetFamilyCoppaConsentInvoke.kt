/*
 * Wraps the family consent call for one thing id. The result is a Completable, so callers learn
 * only whether the call finished or failed and receive no response body.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.consent.FamilyConsent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Completable

class PlatformDataProviderGetFamilyCoppaConsentInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?, private val thingId: String, private val consent: FamilyConsent) : Function1<CacheMode, Completable> {
	override fun invoke(cacheMode: CacheMode): Completable {
		// The FamilyConsent captured at construction is sent on every invoke, together with
		// ApiCallOptions built from cacheMode and the optional overrides.
		return (requestExecutor?.service as ApiService).getFamilyCoppaConsent(
			thingId,
			consent,
			ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
		)
	}
}
