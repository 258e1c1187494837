/*
 * Supplies the SDK's network, login and Bluetooth service objects to Dagger as singletons. The
 * OkHttpClient built here is handed to PlatformDataProvider, so platform requests made through
 * that client pass through its interceptor chain; the login and Bluetooth providers take no
 * client. Dagger resolves the Authorizer, IBuildConfigProvider, PreferenceSettingsManager,
 * AuthModel, Application and IBLEConfigProvider parameters from bindings elsewhere in the graph.
 */
package com.pelvimex.sync_up_mobile_sdk

import android.app.Application

import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
import com.pelvimex.sync_up_mobile_sdk.bleprovider.BLEDataProvider
import com.pelvimex.sync_up_mobile_sdk.bleprovider.BLEServiceProvider
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.pelvimex.sync_up_mobile_sdk.events.network.NetworkEventBus
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginDataProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformDataProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.AnnotationInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.AuthorizationInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.CacheInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.DemoAppRequestInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.EventBusInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.RetryInterceptor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.TimeoutOverridesInterceptor

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

@Module
object NetworkDependency {

    /**
     * Used by the one client built below. Each log line goes to Timber under the OkHttp tag, and
     * at BODY level that includes headers and full request and response bodies.
     */
    private val loggingInterceptor: Interceptor = HttpLoggingInterceptor { message -> Timber.tag("OkHttp").d(message) }
        .apply { level = HttpLoggingInterceptor.Level.BODY }

    /**
     * PlatformDataProvider receives the singleton OkHttpClient, so every platform provider
     * obtained from this module uses that one client.
     */
    @Provides
    @Singleton
    fun providesPlatformServiceProvider(client: OkHttpClient, buildConfig: IBuildConfigProvider, preferenceSettingsManager: PreferenceSettingsManager): PlatformServiceProvider = PlatformDataProvider(client, buildConfig, preferenceSettingsManager)

    @Provides
    @Singleton
    fun providesLoginServiceProvider(authModel: AuthModel): LoginServiceProvider = LoginDataProvider(authModel)

    /**
     * Constructing BLEDataProvider registers a broadcast receiver on the Application, and the
     * singleton scope limits that to one construction per component.
     */
    @Provides
    @Singleton
    fun provideBLEServiceProvider(app: Application, bleConfigProvider: IBLEConfigProvider): BLEServiceProvider = BLEDataProvider(app, bleConfigProvider)

    /**
     * OkHttp runs application interceptors in the order they are added. Because logging is added
     * first, it records each request before any later interceptor changes it and each response
     * after all the others have handled it. As a result, logs show the caller's request without
     * whatever AuthorizationInterceptor adds. Building the client throws NullPointerException if
     * buildConfig.x_subscriptionId is null, and Dagger then cannot supply the client or anything
     * that depends on it.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
            authorizer: Authorizer,
            buildConfig: IBuildConfigProvider
    ): OkHttpClient {

        // These are the default limits for every call: 5 s to open a connection, 60 s between
        // reads and 15 s between writes.
        return OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(DemoAppRequestInterceptor(buildConfig.isDemo))
            .addInterceptor(
                    CacheInterceptor(
                            buildConfig.maxHttpCacheSizeInBytes,
                            buildConfig.httpCacheEntryExpirationInMillis
                    )
            )
            .addInterceptor(AnnotationInterceptor())
            .addInterceptor(
                    RetryInterceptor(
                            buildConfig.httpMaxRetries,
                            buildConfig.httpRetryStrategy
                    )
            )
            .addInterceptor(AuthorizationInterceptor(authorizer, buildConfig.x_subscriptionId!!))
            .addInterceptor(TimeoutOverridesInterceptor())
            .addInterceptor(EventBusInterceptor(NetworkEventBus))
            .addInterceptor(InstabugOkhttpInterceptor())
            .build()
    }
}
