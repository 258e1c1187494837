/*
 * Supplies build-time settings to the SDK: HTTP retry count and strategy, auth and signup options,
 * environment flags, service keys, client credentials and HTTP cache limits. Implementations must
 * provide every property that has no getter. The properties with getters carry defaults that an
 * implementation may override.
 */
package com.pelvimex.sync_up_mobile_sdk.buildconfig

import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.DisplayType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ExponentialBackoff
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RetryStrategy

interface IBuildConfigProvider {
    val httpMaxRetries: Int
        get() = 2
    /**
     * This getter has no backing field, so each read builds a new ExponentialBackoff instance.
     */
    val httpRetryStrategy: RetryStrategy
        get() = ExponentialBackoff()

    val useStandaloneAuthService: Boolean
    val signupDisplayType: DisplayType
        get() = DisplayType.OPTIONAL_PHONE

    val isDemo: Boolean
        get() = false

    val isProduction: Boolean
    val isTmoidProduction: Boolean
    val isEnableDebug: Boolean

    val baseUrl: String
    val apptentiveKey: String
    val appCenterId: String
    val apptentiveSignature: String

    val grantTypeValue: String
    val clientId: String
    val clientSecret: String
    val tmoClientId: String
    val x_subscriptionId: String
    val tmoClientScope: String
        get() = "TMO_ID_profile openid"
    val playStoreUrl: String
    val instabugKey: String


    val maxHttpCacheSizeInBytes: Int
    val httpCacheEntryExpirationInMillis: Int
}
