/*
 * Reports the active network's type and, for Wi-Fi, a signal level as a NetworkInfo. With no
 * connected network the result is type -1 and strength 0.
 */
package com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.networkinfoevent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Reads the active network of the device.
 */
public class NetworkInformation {
    /**
     * calculateSignalLevel with 5 levels maps the RSSI to a level from 0 to 4.
     */
    private static final int SIGNAL_LEVELS = 5;

    public NetworkInfo getNetworkInformation(Context context) {
        int type = -1;
        int strength = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is handled like having no active network.
        android.net.NetworkInfo active = cm != null ? cm.getActiveNetworkInfo() : null;
        if (active != null && active.isConnected()) {
            type = active.getType();
            // Strength stays 0 for other types, such as mobile data, and when Wi-Fi connection
            // info is missing.
            if (type == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null && wifi.getConnectionInfo() != null) {
                    strength = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), SIGNAL_LEVELS);
                }
            }
        }
        return new NetworkInfo(type, strength);
    }
}
