/*
 * Requests an authorization token for a grant type chosen by the caller. It sends an assertion or
 * a refresh token, either of which may be null, along with the client id and secret from the
 * provider's build config.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class GetTokenCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val provider: PlatformDataProvider,
    private val grantType: String,
    private val assertion: String?,
    private val refreshToken: String?
) : (CacheMode) -> Single<TokenResponse> {

    override fun invoke(cacheMode: CacheMode): Single<TokenResponse> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // clientId and clientSecret are force-unwrapped, so a build config missing either makes
        // invoke throw before any Single exists. The two nulls occupy the positions where the
        // password call passes username and password, and the fixed string user matches that call.
        return executor.service.getToken(
            provider.buildConfig.clientId!!,
            provider.buildConfig.clientSecret!!,
            grantType,
            assertion,
            refreshToken,
            null,
            null,
            "user",
            options
        )
    }
}
