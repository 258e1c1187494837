package com.pelvimex.sync_up_mobile_sdk.platformprovider.network

import androidx.preference.PreferenceManager
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.valsaro.commonssdk.models.AccessTokenResponse
import dagger.Lazy
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

/**
 * Class that handles token management.
 */
class Authorizer @Inject constructor(
        private val preferenceSettingsManager: PreferenceSettingsManager,
        private val apiCalls: Lazy<PlatformServiceProvider>,
        private val buildConfig: IBuildConfigProvider) {

    /**
     * Returns the cached token data as an [TokenResponse]
     */
    var savedToken: TokenResponse?
        get() {
            // The getter reads the default shared preferences directly, while the setter goes
            // through preferenceSettingsManager. Both must use the same store and the "auth_token"
            // key.
            val string = PreferenceManager.getDefaultSharedPreferences(preferenceSettingsManager.context)
                    .getString("auth_token", null)
            return if (string != null) preferenceSettingsManager.gson.fromJson(string, TokenResponse::class.java) else null
        }
        set(value) = if (value == null) preferenceSettingsManager.deleteObject("auth_token") else preferenceSettingsManager.saveObject("auth_token", value)

    /**
     * From the current cached token data, decide to use the cache,
     * refresh the token using the refresh token, or fail
     *
     * @return a string token to be used with Authorization header
     */
    fun getToken(): Single<String> {
        val token = savedToken
        // The order of checks matters. A valid access token is used as is, otherwise the refresh
        // token is tried, otherwise the cache is cleared and the call fails.
        return when {
            token == null -> {
                val error = java.lang.Exception("No token is available.")
                Timber.tag("AUTH").e(error)
                Single.error(error)
            }
            token.isAccessTokenValid -> {
                Timber.tag("AUTH").d("Using cached token.")
                Single.just(token.accessToken)
            }
            token.isRefreshTokenValid -> {
                // refreshAccessToken has already updated or cleared the cache before this map or
                // doOnError runs.
                refreshAccessToken(token)
                        .map {
                            Timber.tag("AUTH").d("Access token refreshed and updating cache.")
                            it.accessToken
                        }
                        .doOnError { Timber.tag("AUTH").e(it, "Failed to refresh token.") }
            }
            else -> {
                // Clearing the cache makes later calls fail with "No token is available." instead
                // of rechecking an expired refresh token.
                savedToken = null
                val error = java.lang.Exception("Refresh token has expired.")
                Timber.tag("AUTH").e(error)
                Single.error(error)
            }
        }
    }

    /**
     * Takes the given access token data response
     * and exchanges its direct ID token for a [TokenResponse],
     * caching the result
     *
     * @param response the current user's access token data
     * @return [TokenResponse] for the current user
     */
    fun exchangeAccessToken(response: AccessTokenResponse): Single<TokenResponse> {
        // A null grantTypeValue throws here before any request is made. If "id_token.direct" is
        // absent, null is sent as the ID token.
        return if (buildConfig.useStandaloneAuthService) {
            apiCalls.get()
                    .getAuthToken(response.accessToken.idTokens["id_token.direct"], null, buildConfig.grantTypeValue!!)
                    .singleOrError()
                    .doOnSuccess { savedToken = it }
                    .doOnError { savedToken = null }
        } else {
            val tmoidToken = response.accessToken.idTokens["id_token.direct"]
            apiCalls.get()
                    .getToken(tmoidToken, null, buildConfig.grantTypeValue!!)
                    .singleOrError()
                    .doOnSuccess { token ->
                        savedToken = token
                        // Only this path stores the ID token, under "auth_id_token".
                        preferenceSettingsManager.saveObject("auth_id_token", tmoidToken)
                    }
                    .doOnError { savedToken = null }
        }
    }

    /**
     * Refreshes a cached token using its given refresh token
     *
     * @param token the token data to refresh
     * @return [Single] containing a non-null [TokenResponse] if the call was successful
     */
    private fun refreshAccessToken(token: TokenResponse): Single<TokenResponse> {
        // Any refresh failure clears the cached token. The next getToken call then fails at once
        // instead of retrying the refresh.
        return if (buildConfig.useStandaloneAuthService) {
            apiCalls.get().getAuthToken(null, token.refreshToken, "refresh_token")
                    .singleOrError()
                    .doOnSuccess { savedToken = it }
                    .doOnError { savedToken = null }
        } else {
            apiCalls.get().getToken(null, token.refreshToken, "refresh_token")
                    .singleOrError()
                    .doOnSuccess { savedToken = it }
                    .doOnError { savedToken = null }
        }
    }

}
