/*
 * Blocks the calling thread for up to ten seconds while asking Android's ConnectivityManager for a
 * cellular network with internet capability, and reports the outcome through lteNetwork and the
 * status field from Operation. call() builds a NetworkCallback whose onAvailable releases a
 * CountDownLatch once a cellular network shows up, then registers it and waits on that latch. On
 * success the callback stays registered, so the cellular request stays active until
 * unregisterCallbacks() or finalize() removes it. On timeout, interruption or SecurityException,
 * call() unregisters the callback, clears lteNetwork and sets status to FAILED. Below Android N,
 * call() does nothing.
 */
package com.valsaro.networkhandler.operations

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.Operation
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * RequestLTEOperation Class invokes a network callback with a specific network interface request.
 *
 * @param context context
 */
class RequestLTEOperation(val context: Context) : Operation() {

    companion object {
        private val TAG = RequestLTEOperation::class.java.simpleName
    }

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var networkCallback: NetworkCallback? = null
    var lteNetwork: Network? = null
        private set
    /**
     * Wait limit in seconds for the latch in call().
     */
    private var latchTimeout: Long = 10
    override fun call() {
        AsdkLog.d("Initiating 'force mobile network' request...")
        // A count of one means the first cellular onAvailable releases the waiting thread; later
        // calls to countDown leave it at zero.
        val latch = CountDownLatch(1)
        networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                AsdkLog.d("requestNetwork onAvailable")
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                // Null capabilities, which a network that has already gone away can give, are
                // skipped without logging.
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        AsdkLog.d("LTE is available: Network capabilities: $networkCapabilities")
                        // Written on the callback thread and read by the caller after await
                        // returns; the latch orders that write before the read.
                        lteNetwork = network;
                        status = Operation.SUCCESS
                        latch.countDown();
                    }else{
                        // Networks reported through the default-network registration, such as
                        // Wi-Fi, arrive here and do not release the latch.
                        AsdkLog.d("No celluar capability yet. Still trying.");
                    }
                }
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                AsdkLog.d("requestNetwork onLosing")
            }

            override fun onLost(network: Network) {
                AsdkLog.d("requestNetwork onLost")
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {

            }
        }
        try {
            // On older versions status and lteNetwork keep whatever values they had before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (networkCallback != null) {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback as NetworkCallback);
                    val requestBuilder = NetworkRequest.Builder()
                    requestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                    connectivityManager.requestNetwork(requestBuilder.build(), networkCallback as NetworkCallback);
                    // On timeout the callback is unregistered, then the network is cleared and
                    // status 1300 is set.
                    if(!latch.await(latchTimeout, TimeUnit.SECONDS)){
                        AsdkLog.d("Callback sync failed to complete within the allotted time interval!")
                        connectivityManager.unregisterNetworkCallback(networkCallback as NetworkCallback)
                        networkCallback = null
                        lteNetwork = null
                        status = Operation.FAILED
                    }else{
                        // The callback is left registered here, so the caller must call
                        // unregisterCallbacks() once it is done with lteNetwork.
                        AsdkLog.d("LTE network setup and using to get EDAT.");
                    }
                }
            }
        } catch (e: InterruptedException) {
            // An interrupt while waiting on the latch lands here, and the callback is unregistered
            // so the cellular request does not linger.
            AsdkLog.d(e.toString())
            status = Operation.FAILED
            lteNetwork = null
            if(networkCallback!=null) {
                connectivityManager.unregisterNetworkCallback(networkCallback as NetworkCallback)
            }
            ExceptionHandler.getInstance().handleSystemException(e, e.message)
        } catch (se: SecurityException) {
            // The ConnectivityManager calls can throw this, for example when the app lacks the
            // network permissions they require.
            AsdkLog.d(se.toString())
            status = Operation.FAILED
            lteNetwork = null
            if(networkCallback!=null) {
                connectivityManager.unregisterNetworkCallback(networkCallback as NetworkCallback)
            }
            ExceptionHandler.getInstance().handleSystemException(ExceptionCode.SECURITY, se.message)
        }
    }

    /**
     * This method is invoked before the object is garbage collected.
     */
    fun finalize() {
        //unregister
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback as NetworkCallback)
            // Clearing the field keeps a later unregisterCallbacks() from unregistering the same
            // callback again.
            networkCallback = null
        }
    }

    /**
     * Safe to call more than once, because the field is nulled after the first unregister.
     */
    fun unregisterCallbacks(){
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback as NetworkCallback)
            networkCallback = null
        }
    }
}
