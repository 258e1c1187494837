/*
 * Holds the access and refresh tokens read by Gson from the access_token and refresh_token fields.
 * It checks each token's expiry by parsing it as a signed JWT and comparing its exp claim with the
 * current time.
 */
package com.valsaro.pets.model.auth

import com.google.gson.annotations.SerializedName
import com.nimbusds.jwt.SignedJWT
import timber.log.Timber
import java.util.Date

data class TokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
) {

    fun isTokenValid(): Boolean {
        var isTokenValid = false
        // An empty token returns false without being parsed.
        if (accessToken.isNotEmpty()) {
            try {
                val now = Date()
                val token = SignedJWT.parse(accessToken)
                val claimsSet = token.jwtClaimsSet
                val expiryDate = claimsSet.expirationTime
                // Only an expiry strictly after now counts as valid. A missing exp claim or a
                // parse failure ends in the catch, so the result stays false.
                isTokenValid = expiryDate.after(now)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return isTokenValid
    }

    /**
     * Same steps as isTokenValid, applied to the refresh token.
     */
    fun isRefreshTokenValid(): Boolean {
        var isRefreshTokenValid = false
        if (refreshToken.isNotEmpty()) {
            try {
                val now = Date()
                val token = SignedJWT.parse(refreshToken)
                val claimsSet = token.jwtClaimsSet
                val expiryDate = claimsSet.expirationTime
                isRefreshTokenValid = expiryDate.after(now)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return isRefreshTokenValid
    }
}
