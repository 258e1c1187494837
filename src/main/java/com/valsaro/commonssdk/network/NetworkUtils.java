/*
 * Process-wide helper around the system ConnectivityManager, kept as a lazily created singleton
 * bound to the first Context passed in. It answers whether a usable network is active, offers a
 * one-shot callback for the next available network, and owns at most one connectivity broadcast
 * receiver. NetworkTime registers that receiver when it cannot reach the network and unregisters
 * it once a time is obtained. It also has static package-info helpers and a check on a token
 * payload. onDestroy drops the receiver, the context and the singleton, so the next getInstance
 * call builds a new instance.
 */
package com.valsaro.commonssdk.network;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.valsaro.commonssdk.utils.JsonUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

    private Context context;
    /**
     * Non-null only while a receiver is registered; this keeps registration and unregistration
     * paired.
     */
    private InternetConnectionStatusListener connectionStatusListener;
    private ConnectivityManager connectivityManager;
    private static NetworkUtils networkUtils;

    private NetworkUtils(Context context) {
        this.context=context;
        connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    /**
     * singleton instance
     * @param context
     * @return
     */
    public static synchronized NetworkUtils getInstance(Context context){
        // Later calls return the first instance and ignore their context argument.
        if (networkUtils==null) networkUtils=new NetworkUtils(context);
        return networkUtils;
    }

    public void networkListener(final NetworkStateListener listener){

        AsdkLog.v("networkListener");

        // A request built with the builder's defaults, so the callback fires for the first network
        // the system reports as available.
        final NetworkRequest request = new NetworkRequest.Builder().build();


        connectivityManager.registerNetworkCallback(
                request,
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(final Network network) {
                        AsdkLog.v("network is available");
                        listener.onAvailable();

                        // The callback unregisters itself after the first onAvailable, so each
                        // call to networkListener notifies its listener at most once.
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                }
        );
    }

    public boolean isNetworkAvailable() {
        AsdkLog.v("isNetworkAvailable");
        boolean isConnected = false;
        // From API 23 (M) the active network's transports are checked; older versions fall back to
        // NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    // Only the transport type is tested, so an active Wi-Fi, cellular, Ethernet or
                    // VPN network counts as connected even if it has no verified internet access.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        isConnected = true;
                    }
                }
            }
        } else {
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        }
        // Stays false when the service is missing, there is no active network, or it has none of
        // the listed transports.
        return isConnected;
    }

    public void registerInternetChangeListener() {

        AsdkLog.v("registerInternetChangeListener");
        if (context == null) return;
        // Repeated calls are no-ops while a receiver is already registered, so broadcasts are
        // never delivered twice.
        if (this.connectionStatusListener == null) {
            this.connectionStatusListener = new InternetConnectionStatusListener();
            context.registerReceiver(this.connectionStatusListener,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unRegisterIntenetChangeListener() {
        AsdkLog.v("unRegisterIntenetChangeListener");
        if (context == null) return;
        if (connectionStatusListener != null) {
            // An IllegalArgumentException, which is raised when the receiver is not registered
            // with this context, is logged and ignored.
            try {
                context.unregisterReceiver(this.connectionStatusListener);
            } catch (IllegalArgumentException e) {
                AsdkLog.e("unRegisterIntenetChangeListener " + e.getMessage());
            }
            // Cleared even after a failed unregister, so a later register call can add a new
            // receiver.
            this.connectionStatusListener = null;
        }
    }

    /**
     * whether this application is a system application
     *
     * @return
     */
    public static boolean isApplicationSystem(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // FLAG_SYSTEM is tested bit-wise on the flags; missing package info yields false.
        return packageInfo != null && packageInfo.applicationInfo != null
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * get package info
     *
     * @param context
     * @return
     */
    public static PackageInfo getPackageInfo(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Looks up this app's own package with no extra flags; on NameNotFoundException the
            // error is logged and null is returned.
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            AsdkLog.e(e);
            return null;
        }
    }

    /**
     * Checks whether the payload of the given DAT token contains a "network" object with an "msisdn".
     */
    public boolean isDatEnriched(String dat) throws ASDKException {
        if (dat == null || dat.isEmpty()) return false;
        // The string returned by getJwtToken is parsed as JSON below.
        String payload = new JsonUtils().getJwtToken(dat);
        JSONObject json;
        try {
            json = new JSONObject(payload);
            if (json.has("network")) {
                // If "network" exists but is not an object, getJSONObject throws a JSONException
                // and the result is false.
                JSONObject network = json.getJSONObject("network");
                if (network.has("msisdn")) {
                    return true;
                } else return false;
            } else return false;

        } catch (JSONException e) {
            AsdkLog.e(e);
            return false;
        }
    }

    public void onDestroy(){
        unRegisterIntenetChangeListener();
        this.context=null;
        // Clears the static singleton through the instance, so the next getInstance call builds a
        // new one.
        this.networkUtils=null;
    }
}
