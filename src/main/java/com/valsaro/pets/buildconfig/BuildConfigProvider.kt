/*
 * Supplies the SDK's IBuildConfigProvider with flags, strings and integers read from the app's
 * resources when an instance is constructed. Every property is set in its initializer, so its
 * value stays fixed for the life of the instance. MainApp.getInstance() must return the running
 * application before the constructor runs.
 */
package com.valsaro.pets.buildconfig

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.pets.MainApp
import com.valsaro.pets.R

/**
 * The build's settings for the SDK, read from res/values/config.xml: backend URL, sign-in client
 * values and the keys of App Center, Apptentive and Instabug.
 */
class BuildConfigProvider : IBuildConfigProvider {
    /**
     * Kotlin runs property initializers in declaration order, so this must stay above every
     * property that reads through it.
     */
    private val res = MainApp.getInstance().resources

    override val useStandaloneAuthService = res.getBoolean(R.bool.config_use_standalone_auth_service)
    override val isDemo = res.getBoolean(R.bool.config_is_demo)
    override val isProduction = res.getBoolean(R.bool.config_is_production)
    /**
     * Read from config_is_sign_in_production; tmoClientId likewise reads config_sign_in_client_id.
     */
    override val isTmoidProduction = res.getBoolean(R.bool.config_is_sign_in_production)
    override val isEnableDebug = res.getBoolean(R.bool.config_enable_debug)

    override val baseUrl: String = res.getString(R.string.config_base_url)
    override val apptentiveKey: String = res.getString(R.string.config_apptentive_key)
    override val appCenterId: String = res.getString(R.string.config_app_center_secret)
    override val apptentiveSignature: String = res.getString(R.string.config_apptentive_signature)

    override val grantTypeValue: String = res.getString(R.string.config_grant_type)
    override val clientId: String = res.getString(R.string.config_client_id)
    override val clientSecret: String = res.getString(R.string.config_client_secret)
    override val tmoClientId: String = res.getString(R.string.config_sign_in_client_id)
    override val x_subscriptionId: String = res.getString(R.string.config_subscription_key)
    override val playStoreUrl: String = res.getString(R.string.config_play_store_url)
    override val instabugKey: String = res.getString(R.string.config_instabug_key)

    /**
     * getInteger yields an Int, which caps the cache size at 2,147,483,647 bytes and the expiry at
     * about 24.8 days of milliseconds.
     */
    override val maxHttpCacheSizeInBytes = res.getInteger(R.integer.config_http_cache_size_bytes)
    override val httpCacheEntryExpirationInMillis = res.getInteger(R.integer.config_http_cache_expiration_millis)
}
