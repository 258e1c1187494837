/*
 * Declares the login API the SDK exposes to apps. It covers biometric login checks and toggling,
 * signup, obtaining a JWT with or without a username and password, profile fetches, and logout.
 * Operations with side effects return RxJava Completable or Single. The Boolean checks and cached
 * getters answer synchronously.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider

import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.UserProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.ReplaceWith

interface LoginServiceProvider {
    @Deprecated("No longer needed")
    fun initialize()
    fun isBioCapable(): Boolean
    fun isBioLoginEnrolled(): Boolean
    fun isBioLoginRegistered(): Boolean
    fun isBioLoginEnabled(): Boolean
    fun setBioLoginEnabled(enable: Boolean): Completable

    fun requestSignup(): Completable

    /**
     * Helper method to get JWT which represent a valid authenticated user
     */
    fun getJWTToken() : Completable
    @Deprecated(replaceWith = ReplaceWith("getJWTToken()"), level = DeprecationLevel.WARNING, message = "clientID is provided by build config")
    fun getJWTToken(clientID : String) : Completable
    fun getJWTToken(username : String, password : String): Completable

    @Throws(ASDKException::class)
    fun getProfileDetails(): Single<UserProfile>
    fun getCachedProfileDetails(): UserProfile

    @Deprecated("Apps should not check whether there is a valid refresh token. This functionality is handled by the SDK.")
    fun hasValidRefreshToken(): Boolean

    @Deprecated("Exposing(temporarily) the TokenResponse object to facilitate integrating the SDK in Pets App. " +
            "This method will be removed permanently in the near future and therefore other Syncup products should" +
            " avoid using the getTokenResponse method.")
    fun getCachedTokenResponse(): TokenResponse

    /**
     * Overrides inherit this default of false, so calling logout() with no argument on
     * LoginDataProvider passes false to AuthModel.logout.
     */
    fun logout(shouldClearUser: Boolean = false): Completable

    fun clearUserInfo(): Completable
}
