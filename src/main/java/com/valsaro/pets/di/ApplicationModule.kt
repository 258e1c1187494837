package com.valsaro.pets.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider
import com.valsaro.pets.buildconfig.BuildConfigProvider
import com.valsaro.pets.manager.ApptentiveManager
import com.valsaro.pets.manager.PreferenceSettingsManager

import android.bluetooth.le.ScanFilter

import dagger.Module
import dagger.Provides

import java.util.UUID

import javax.inject.Singleton

/*
   * This module will act as singleton scope.
   * This will provide all the dependency required for application scope.
   * Singleton scope will use for providing global static object.
       Like Context, SharedPreferences etc..
   * */
@Module
class ApplicationModule {

    /**
     * The Application is bound as Context, so every injected Context is the application context,
     * and singletons never hold an activity.
     */
    @Provides
    @Singleton
    fun providesApplicationContext(application: Application): Context {
        return application
    }

    /*
  * Here this method will annotated with @Provides annotation in order to
  * inform provide method to dagger2 so it will act as a provider method.
  * and return object of particular object, which could be used to satisfy dependency.
  * method name will not have any impact.
  * @Provides will used to let dagger know which object it can use to satisfy dependency.
  * @Singleton annotation will make sure that there will be only one instance created from this method.
  * whenever any other component return same dependency, This will return same instance.
  * */
    @Provides
    @Singleton
    fun provideSharedPreferences(context: Context): SharedPreferences {
        // Opens the app's default preference file, the same one other default-preference callers
        // read.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Provides
    @Singleton
    fun providePreferenceSettingsManager(context: Context): PreferenceSettingsManager {
        return PreferenceSettingsManager(context)
    }

    @Provides
    @Singleton
    fun provideApptentiveManager(
        preferenceSettingsManager: PreferenceSettingsManager,
        context: Context
    ): ApptentiveManager {
        return ApptentiveManager(preferenceSettingsManager, context)
    }

    @Provides
    @Singleton
    fun provideBuildConfigProvider(): IBuildConfigProvider {
        return BuildConfigProvider()
    }

    @Provides
    @Singleton
    fun provideBleConfigProvider(): IBLEConfigProvider {
        // Constant BLE settings that every device connection shares.
        return object : IBLEConfigProvider {
            override val wifiProvisionUUID: UUID get() =
                UUID.fromString("F000FF22-0451-4000-B000-000000000000")

            /**
             * The device prefix list holds a single entry.
             */
            override val devicePrefixes: List<String> get() = listOf("SUP")

            /**
             * An empty list means no scan filters are supplied.
             */
            override val scanFilters: List<ScanFilter> get() = listOf()

            /**
             * 0x2902 is the Bluetooth Client Characteristic Configuration descriptor.
             * Notifications are switched on by writing to it.
             */
            override val characteristicNotificationUUID: UUID get() =
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

            /**
             * The PIN is a constant, not a per-device value.
             */
            override val pin: String get() = "123456"

        }
    }
}
