/*
 * Requests a token with the password grant. It sends the given username and password with the
 * client credentials from the provider's build config, and leaves the assertion and refresh-token
 * positions null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.RequestExecutor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.api.ApiService
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides

import io.reactivex.Single

internal class GetTokenPasswordCall(
    private val executor: RequestExecutor<ApiService>,
    private val overrides: RequestOverrides?,
    private val provider: PlatformDataProvider,
    private val username: String?,
    private val password: String?
) : (CacheMode) -> Single<TokenResponse> {

    override fun invoke(cacheMode: CacheMode): Single<TokenResponse> {
        val options = ApiCallOptions(
            cacheMode,
            overrides?.retryOptions,
            overrides?.timeoutOptions
        )

        // Username and password are nullable and passed on unchecked, so a null reaches the
        // service as is. clientId and clientSecret must be non-null in the build config, or invoke
        // throws before the request is built.
        return executor.service.getToken(
            provider.buildConfig.clientId!!,
            provider.buildConfig.clientSecret!!,
            "password",
            null,
            null,
            username,
            password,
            "user",
            options
        )
    }
}
