/*
 * Models a token response that Gson fills from snake_case JSON keys, and checks each token's
 * expiry by reading it as a signed JWT, rerun against the current clock on every property read.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization

import com.google.gson.annotations.SerializedName
import com.nimbusds.jwt.SignedJWT
import java.util.Date
import timber.log.Timber

data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("expires_in")
    val expiresIn: Int
) {
    val isAccessTokenValid: Boolean
        get() = isTokenValid(accessToken)

    val isRefreshTokenValid: Boolean
        get() = isTokenValid(refreshToken)

    companion object {
        // A token without an expiration time is treated as valid
        private fun isTokenValid(token: String?): Boolean {
            // Stays false for null, blank or unparseable input; parse errors are only logged.
            var isValid = false
            if (!token.isNullOrBlank()) {
                try {
                    val jwt: SignedJWT = SignedJWT.parse(token)
                    val expiry = jwt.jwtClaimsSet?.expirationTime
                    val currentDate = Date()
                    // Expiry must be strictly later than now, so a token expiring at this very
                    // millisecond counts as expired.
                    isValid = expiry == null || expiry.after(currentDate)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            return isValid
        }
    }
}
