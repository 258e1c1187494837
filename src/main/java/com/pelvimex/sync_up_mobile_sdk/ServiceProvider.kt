/*
 * Declares one access point that exposes the login, Bluetooth and platform services as read-only
 * properties.
 */
package com.pelvimex.sync_up_mobile_sdk

import com.pelvimex.sync_up_mobile_sdk.bleprovider.BLEServiceProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider

import javax.inject.Singleton

@Singleton
interface ServiceProvider {

    val loginProvider: LoginServiceProvider

    val bLEProvider: BLEServiceProvider

    val platformProvider: PlatformServiceProvider

}
