/*
 * Process-wide singleton that reports whether the device currently has a usable connection. On
 * Android M and later it reads the capabilities of the active network and accepts Wi-Fi, cellular,
 * VPN or Ethernet transport. Older versions fall back to the connected flag of activeNetworkInfo.
 * A missing manager, network info or capability set gives false.
 */
package com.valsaro.networkhandler.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkUtils private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: NetworkUtils? = null

        /**
         * Double-checked locking with the volatile field builds the instance once; a context
         * passed on any later call is ignored.
         */
        fun getInstance(context: Context): NetworkUtils = instance ?: synchronized(this) {
            instance ?: NetworkUtils(
                context
            ).also { instance = it }
        }
    }

    private val connectivityManager: ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val isNetworkAvailable: Boolean
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager?.let {
                    val networkCapabilities =
                        it.getNetworkCapabilities(it.activeNetwork)
                    // The return inside this lambda exits the getter itself; a network with only
                    // Bluetooth transport, for example, gives false.
                    networkCapabilities?.let { nc ->
                        return nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                                nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    }
                }
            } else {
                connectivityManager?.let {
                    val activeNetwork = it.activeNetworkInfo
                    return activeNetwork != null && activeNetwork.isConnected
                }
            }
            // Reached when the manager or the capabilities are null.
            return false
        }
}
