/*
 * Implements LoginServiceProvider by delegating each call to the injected AuthModel, which holds
 * the auth and biometric logic and the cached profile and token. Only the username/password login,
 * logout and clearUserInfo wrap the returned Completable with subscribeOn(io) and observeOn(main
 * thread). For those three, the work runs off the main thread and the result arrives back on it.
 * The other calls return AuthModel's streams and values unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider

import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.UserProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import com.valsaro.exceptionhandlersdk.exception.ASDKException

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginDataProvider(
        private val authModel: AuthModel) : LoginServiceProvider {

    /**
     * Does nothing; the interface marks it deprecated, and no other method here depends on it
     * being called.
     */
    override fun initialize() {}
   
    override fun isBioCapable(): Boolean  {
        return authModel.isBioCapable()
    }

    override fun isBioLoginEnrolled(): Boolean {
        return authModel.isBioLoginEnrolled()
    }

    override fun isBioLoginRegistered(): Boolean {
        return authModel.isBioLoginRegistered()
    }

    override fun isBioLoginEnabled(): Boolean {
        return authModel.isBioLoginEnabled()
    }

    override fun setBioLoginEnabled(enable: Boolean): Completable {
        return authModel.setBioLoginEnabled(enable)
    }

    /**
     * Request for user to log in
     */
    override fun getJWTToken(username: String, password: String): Completable {
        return authModel.authenticate(username, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the username/password overload, this applies no schedulers, so it runs on whatever
     * thread AuthModel's Completable uses.
     */
    override fun getJWTToken(): Completable {
        return authModel.authenticate()
    }

    /**
     * The clientID argument is ignored, and the call goes to the no-argument overload.
     */
    override fun getJWTToken(clientID: String): Completable {
        return getJWTToken()
    }

    override fun requestSignup(): Completable {
        return authModel.requestSignup()
    }


    @Throws(ASDKException::class)
    override fun getProfileDetails(): Single<UserProfile> = authModel.fetchUserProfile()

    override fun getCachedProfileDetails(): UserProfile = authModel.getUserProfileDetails()

    override fun hasValidRefreshToken(): Boolean = authModel.hasValidRefreshToken()

    /**
     * The !! throws NullPointerException when AuthModel has no cached token response.
     */
    override fun getCachedTokenResponse(): TokenResponse = authModel.cachedTokenResponse!!

    override fun logout(shouldClearUser: Boolean): Completable {
        return authModel.logout(shouldClearUser).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun clearUserInfo(): Completable {
        return authModel.clearUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
