package com.valsaro.pr.androidcommon.system

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkInfo

import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.system.reflection.TmoConnectivityManagerReflection

import kotlin.jvm.JvmStatic

object TmoConnectivityManager {

    /**
     * Extend ConnectivityManager to return an Network object for current default network
     * instead of a NetworkInfo, which can be null when there is no default network.
     *
     * @return a Network for the current default network or null if no network
     * default.
     */
    @JvmStatic
    fun getActiveNetwork(context: Context) = SystemService.getConnectivityManager(context).activeNetwork

    /**
     * Check if there is Mobile Data Enabled.
     *
     * @return true if mobile data in the device is enabled, and false otherwise.
     */
    @JvmStatic
    fun isMobileDataEnabled(context: Context) = TmoConnectivityManagerReflection.isMobileDataEnabled(SystemService.getConnectivityManager(context))

    /**
     * Check if there is any connectivity.
     *
     * @return true if is connected, and false otherwise.
     */
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        // This is the default Network, not a NetworkInfo.
        val network = getActiveNetwork(context)

        // No default network, or no capabilities for it, yields false. Only cellular and Wi-Fi
        // transports count, so a network with other transports such as Ethernet returns false.
        return network?.run {
            val connManager = SystemService.getConnectivityManager(context)
            connManager.getNetworkCapabilities(network)?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            }
        } ?: false
    }

    /**
     * Check if there is any connectivity to a Wifi network.
     *
     * @return true if is connected, and false otherwise.
     */
    @JvmStatic
    fun isWiFi(context: Context): Boolean {

        val network = getActiveNetwork(context)

        return network?.run {
            val connManager = SystemService.getConnectivityManager(context)
            // True only when the default network's capabilities include Wi-Fi transport. Missing
            // capabilities also give false.
            connManager.getNetworkCapabilities(network)?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            }
        } ?: false
    }

    /**
     * Retrieves a list of the currently tethered bluetooth, usb, or wifi
     * interfaces.
     *
     * @param context app context.
     * @return an array of String that contains the names of the
     * interfaces we are currently tethered with.
     */
    @JvmStatic
    fun getTetheredIfaces(context: Context) = TmoConnectivityManagerReflection.getTetheredIfaces(SystemService.getConnectivityManager(context))

    /**
     * Get a NetworkInfo object for the first connected network.
     *
     * @return a NetworkInfo.
     */
    @JvmStatic
    @Deprecated("android.net.NetworkInfo is deprecated")
    fun getNetworkInfoForMobileNetwork(context: Context): NetworkInfo? {
        val cm = SystemService.getConnectivityManager(context)
        // Returns the first connected network in allNetworks order, whatever its transport type.
        // Networks without a NetworkInfo are skipped.
        cm.allNetworks.forEach { network ->
            cm.getNetworkInfo(network)?.let {
                if (cm.getNetworkInfo(network)!!.isConnected) {
                    return cm.getNetworkInfo(network)
                }
            }
        }

        // Reached when there are no networks or none of them is connected.
        CommonSdkLog.e("No network is in available state")
        return null
    }

    /**
     * Set airplane mode using Internal Tmo Connectivity Manager Reflection.
     *
     * @param enabled  - true to enable airplane mode, false to disable.
     */
    @JvmStatic
    fun setAirplaneMode(context: Context, enabled: Boolean) {
        // All behaviour, including failures, comes from the reflection helper acting on the system
        // ConnectivityManager.
        TmoConnectivityManagerReflection.setAirplaneMode(SystemService.getConnectivityManager(context), enabled)
    }
}
