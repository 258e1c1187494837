package com.valsaro.datsdk.helperlib.sit.mobileconnhelper;

import android.net.ConnectivityManager;

/**
 * The part of ConnectivityManager a Connection needs to release its network.
 */
public class ConnectivityApi {

    private final ConnectivityManager connectivityManager;

    public ConnectivityApi(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public void unregisterCallback(ConnectivityCallback callback) {
        connectivityManager.unregisterNetworkCallback(callback);
    }
}
