/*
 * Callback fired once by NetworkUtils.networkListener when a network becomes available.
 */
package com.valsaro.commonssdk.network;

public interface NetworkStateListener {
    void onAvailable();
}
