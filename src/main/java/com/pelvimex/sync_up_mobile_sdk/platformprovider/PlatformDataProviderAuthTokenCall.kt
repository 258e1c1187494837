/*
 * Packages a token request to the standalone auth service as a function of CacheMode. Each invoke
 * reads the client id and secret from the provider's build config at call time, adds the stored
 * grant type, assertion and refresh token, and sends them with call options built from the mode
 * and overrides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.StandAloneAuthApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class PlatformDataProviderAuthTokenCall(
    private val executor: RequestExecutor<*>,
    private val overrides: RequestOverrides?,
    private val provider: PlatformDataProvider,
    private val grantType: String,
    private val assertion: String,
    private val refreshToken: String
) : (CacheMode) -> Single<TokenResponse> {
    override fun invoke(mode: CacheMode): Single<TokenResponse> {
        val options = ApiCallOptions(mode, overrides?.retryOptions, overrides?.timeoutOptions)
        // A null client id or secret throws NullPointerException here, before any request is made,
        // and the executor's service must be a StandAloneAuthApiService rather than an ApiService.
        return (executor.service as StandAloneAuthApiService).getAuthToken(
            provider.buildConfig.clientId!!,
            provider.buildConfig.clientSecret!!,
            grantType,
            assertion,
            refreshToken,
            null,
            null,
            "user",
            options)
    }
}
