/*
 * Implements ServiceProvider by returning the three service objects that Dagger field-injects
 * after construction. The constructor takes no arguments, so each lateinit field stays unset until
 * injection runs. Reading any getter before then throws UninitializedPropertyAccessException.
 */
package com.pelvimex.sync_up_mobile_sdk

import com.pelvimex.sync_up_mobile_sdk.bleprovider.BLEServiceProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider

import javax.inject.Inject

class ServiceDataProvider @Inject constructor(): ServiceProvider {

    @Inject
    lateinit var platformServiceProvider: PlatformServiceProvider

    @Inject
    lateinit var bleServiceProvider: BLEServiceProvider

    @Inject
    lateinit var loginServiceProvider: LoginServiceProvider

    override val loginProvider: LoginServiceProvider
        get() = loginServiceProvider
    override val bLEProvider: BLEServiceProvider
        get() = bleServiceProvider
    override val platformProvider: PlatformServiceProvider
        get() = platformServiceProvider
}
