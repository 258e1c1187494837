/*
 * Wraps ConnectivityManager lookups for a Context held in a process-wide singleton. init keeps the
 * first Context it receives until destroy clears both the Context and the singleton; the next init
 * then builds a new instance. Each query fetches the active NetworkInfo anew, so results reflect
 * the state at the time of the call.
 */
package com.valsaro.popsigning;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    Context context;

    private static NetworkUtils networkUtils;

    private NetworkUtils(Context context) {
        this.context = context;
    }

    public static NetworkUtils init(Context context) {
        if (networkUtils == null) {
            networkUtils = new NetworkUtils(context);
        }
        return networkUtils;
    }

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * This returns false when there is no active network, not only when the active one is
     * disconnected.
     */
    public boolean isNetwork() {
        NetworkInfo activeNetwork =
            getConnectivityManager().getActiveNetworkInfo();
        if (activeNetwork != null) {
            return activeNetwork.isConnected();
        }
        return false;
    }

    public boolean isWifi() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null
            && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI &&
            activeNetwork.isConnected();
    }

    public void destroy() {
        context = null;
        networkUtils = null;
    }
}
