/*
 * Returns Android system services already cast to their manager types, taking the Context from the
 * caller. Each getter is static for Java callers.
 */
package com.valsaro.pr.androidcommon.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager

import kotlin.jvm.JvmStatic

/**
 * Typed access to the Android system services.
 */
object SystemService {

    /**
     * If getSystemService returns null, the cast to a non-null type throws instead of returning
     * null. The same holds for every getter here.
     */
    @JvmStatic
    fun getTelephonyManager(context: Context): TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    @JvmStatic
    fun getConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @JvmStatic
    fun getAccessibilityManager(context: Context): AccessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    @JvmStatic
    fun getPowerManager(context: Context): PowerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /** The WifiManager is taken from the application context, where it does not leak. */
    @JvmStatic
    fun getWiFiManager(context: Context): WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Unlike getWiFiManager, this getter uses the given context as it is, not its application
     * context.
     */
    @JvmStatic
    fun getWindowManager(context: Context): WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
