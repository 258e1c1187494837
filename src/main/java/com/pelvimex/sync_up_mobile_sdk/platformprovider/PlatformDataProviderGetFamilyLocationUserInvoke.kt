/*
 * Loads the FamilyLocationUser by wrapping an id token from PlatformDataProvider in an IdTokenBody
 * and posting it through ApiService. The provider is held instead of a token, so getTMOIDToken
 * runs on each invoke and every call uses the token the provider returns at that moment.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.FamilyLocationUser
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.IdTokenBody
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Single

class PlatformDataProviderGetFamilyLocationUserInvoke(private val requestExecutor: RequestExecutor<*>?, private val overrides: RequestOverrides?, private val provider: PlatformDataProvider) : Function1<CacheMode, Single<FamilyLocationUser>> {
	override fun invoke(cacheMode: CacheMode): Single<FamilyLocationUser> {
		// getTMOIDToken is evaluated first, as an argument, before getFamilyLocationUser is
		// called. If it throws, no request is made, and a null executor or service fails at this
		// cast.
		return (requestExecutor?.service as ApiService).getFamilyLocationUser(
			IdTokenBody(provider.getTMOIDToken()),
			ApiCallOptions(cacheMode, overrides?.retryOptions, overrides?.timeoutOptions)
		)
	}
}
