package com.valsaro.networkhandler

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import com.valsaro.exceptionhandlersdk.utils.AsdkFileLogger
import com.valsaro.exceptionhandlersdk.utils.AsdkLog

object NetH {

    var context: Context? = null
        private set

    var injectError = false
    var fileLogger: AsdkFileLogger? = null

    /**
     * First use of NetH creates the broker with 10 workers, unless IOBroker.getInstance ran
     * earlier and fixed a different count.
     */
    val ioBroker = IOBroker.getInstance(10)

    const val TAG = "NetH"

    /**
     * Passes the calling context to the SDK.
     *
     * @param context The calling activity's context or the applications context object.
     * @param injectError Enables/Disables developer injection of exceptions
     */
    @JvmOverloads
    fun init(context: Context,
             injectError: Boolean = false) {
        // Keeps the application context, so an Activity passed in is not retained.
        this.context = context.applicationContext
        this.injectError = injectError
    }

    /**
     * Reports the last known status of the Android OS on whether or not the device is connected
     * to a network.  This method does not perform any network operations itself, and is
     * therefore faster than other repeated methods.  Note: Apps should exercise reconnect logic for
     * network service failures as connectivity here does not guarantee network reachability.
     *
     * @return the boolean status of connectedness as maintained by ConnectivityManager.
     * @throws NoContextException No Context has been set through init.
     */
    val isNetworkConnected: Boolean
        @Throws(NoContextException::class)
        get() {
            context?.let {
                val connectivityManager =
                    it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Without ACCESS_NETWORK_STATE the getter logs and returns false instead of
                // querying ConnectivityManager.
                val hasPermission = (PackageManager.PERMISSION_GRANTED ==
                        it.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE))
                if (hasPermission) {
                    val info = connectivityManager.activeNetworkInfo
                    // A null activeNetworkInfo means there is no default network, which is
                    // reported as false.
                    if (info != null) {
                        return info.isConnected
                    } else {
                        AsdkLog.e("Network is reporting not connected.")
                    }
                } else {
                    AsdkLog.e("CSDK lacks permssion: " + Manifest.permission.ACCESS_NETWORK_STATE)
                }
            } ?: run {
                AsdkLog.e("CSDK requires a non null context.")
                throw NoContextException()
            }
            return false
        }

    /**
     * Does nothing; the stored Context is kept.
     */
    fun releaseContext() {
    }

    class NoContextException @JvmOverloads constructor(val msg: String = ERROR_MSG) : Exception(msg) {
        companion object {
            val ERROR_MSG = "Network handler cannot operate without a valid Android Context object.  See NetH.context for more information."
        }
    }




}
