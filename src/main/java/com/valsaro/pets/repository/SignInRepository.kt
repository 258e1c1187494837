/*
 * Handles sign-in through the service provider's login provider. getCachedTokenResponse returns
 * the token synchronously, while the other methods return Completables that the caller subscribes
 * to.
 */
package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.authorization.TokenResponse
import io.reactivex.Completable
import javax.inject.Inject

@Suppress("MaxLineLength")
class SignInRepository @Inject constructor(private val serviceProvider: ServiceProvider) {

    fun getCachedTokenResponse(): TokenResponse = serviceProvider.loginProvider.getCachedTokenResponse()

    /**
     * Without arguments, the provider obtains the token itself; authenticateDemoUser supplies
     * explicit credentials instead.
     */
    fun authenticate(): Completable = serviceProvider.loginProvider.getJWTToken()

    fun authenticateDemoUser(username: String, password: String): Completable =
        serviceProvider.loginProvider.getJWTToken(username, password)

    /**
     * logout always passes false.
     */
    fun logout(): Completable = serviceProvider.loginProvider.logout(false)
}
