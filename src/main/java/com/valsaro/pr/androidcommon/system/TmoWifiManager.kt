/*
 * Gets the WifiManager from SystemService, hands it to TmoCommonReflection and returns its
 * WifiConfiguration result, which may be null.
 */
package com.valsaro.pr.androidcommon.system

import android.content.Context
import android.net.wifi.WifiConfiguration

import com.valsaro.pr.androidcommon.system.reflection.TmoCommonReflection

import kotlin.jvm.JvmStatic

object TmoWifiManager {

    /**
     * JvmStatic lets Java callers call this directly on TmoWifiManager, without going through
     * INSTANCE.
     */
    @Deprecated("android.net.wifi.WifiConfiguration is deprecated")
    @Suppress("Deprecation")
    @JvmStatic
    fun getWifiApConfiguration(context: Context): WifiConfiguration? = TmoCommonReflection.getWifiApConfiguration(SystemService.getWiFiManager(context))
}
