package com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.networkinfoevent;

/**
 * The type (ConnectivityManager.TYPE_*, -1 for none) and Wi-Fi signal level (0-4) of the active
 * network.
 */
public class NetworkInfo {
    private final int networkType;
    private final int networkStrength;

    public NetworkInfo(int networkType, int networkStrength) {
        this.networkType = networkType;
        this.networkStrength = networkStrength;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getNetworkStrength() {
        return networkStrength;
    }
}
