/*
 * Initializes the service provider's login provider when initialize is called, returning nothing.
 */
package com.valsaro.pets.repository

import android.app.Activity
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import javax.inject.Inject

class SplashRepository @Inject constructor(private val serviceProvider: ServiceProvider) {
    fun initialize(activity: Activity) {
        serviceProvider.loginProvider.initialize()
    }
}
