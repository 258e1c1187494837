/*
 * Tracks whether the device has an internet-capable network and notifies a single registered
 * listener when that changes. Two sources write the shared isConnected flag. One is a
 * ConnectivityManager network callback, registered when the object is first accessed. The other is
 * a legacy CONNECTIVITY_ACTION receiver that callers must register and unregister with a Context
 * themselves. The listener is an Activity set through setListener and cleared with unsetListener,
 * so at most one listener is notified at a time.
 */
package com.valsaro.pets.manager

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import com.valsaro.pets.MainApp
import timber.log.Timber

object NetworkStateManager : BroadcastReceiver() {
    /**
     * Starts false until a callback or broadcast reports a connection.
     */
    var isConnected: Boolean = false
    var onNetworkConnectionChangedListener: OnNetworkConnectionChangedListener? = null
    var broadcastReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            // No active network counts as disconnected; the listener fires only when this result
            // differs from the current flag.
            val value = activeNetwork?.isConnected == true
            if(value != isConnected) {
                isConnected = value
                onNetworkConnectionChangedListener?.onNetworkConnectionChanged(isConnected)
            }
        }
    }

    init {
        // Requires the MainApp instance to exist when the object is first touched, because init
        // runs at that moment.
        val connectivityManager =
            MainApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Transport types in one request are alternatives, so this matches Wi-Fi or cellular
        // networks that also have internet capability.
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Holds every matching network reported as available, so losing one network does not mark
        // the device offline while another remains.
        val availableNetworks = mutableSetOf<Network>()

        connectivityManager.registerNetworkCallback(
            builder.build(),
            object : ConnectivityManager.NetworkCallback() {
                // Sets the flag to false and notifies the listener even when the flag is already
                // false.
                override fun onUnavailable() {
                    super.onUnavailable()
                    isConnected = false
                    onNetworkConnectionChangedListener?.onNetworkConnectionChanged(isConnected)
                }

                override fun onLost(network: Network) {
                    availableNetworks.remove(network)
                    // For example, with Wi-Fi and cellular both up the set holds two networks;
                    // losing Wi-Fi leaves one and nothing is reported, and losing cellular next
                    // empties the set and reports false.
                    if (availableNetworks.isEmpty()) {
                        isConnected = false
                        onNetworkConnectionChangedListener?.onNetworkConnectionChanged(isConnected)
                    }
                }

                // The listener is only notified when the flag actually changes.
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    availableNetworks.add(network)
                    if (!isConnected) {
                        isConnected = true
                        onNetworkConnectionChangedListener?.onNetworkConnectionChanged(isConnected)
                    }
                }
            }
        )
    }

    fun setListener(activity: Activity) {
        // An Activity that does not implement the interface is ignored, and the previous listener
        // stays in place.
        if (activity is OnNetworkConnectionChangedListener) {
            onNetworkConnectionChangedListener = activity
        }
    }

    fun unsetListener() {
        onNetworkConnectionChangedListener = null
    }

    fun registerReceiver(context: Context) {
        context.registerReceiver(
            broadcastReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    fun unregisterReceiver(context: Context) {
        // Unregistering a receiver that is not registered throws; the exception is logged and
        // swallowed, so callers can call this without checking first.
        try {
            context.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    // Re-broadcasts the connectivity action so the registered receiver re-checks the network state
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    interface OnNetworkConnectionChangedListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }
}
