/*
 * Holds a NetworkTimeUtil set by init and reads network time through it. timeNow returns 0 instead
 * of throwing when init has not been called.
 */
package com.valsaro.popsigning;

import android.util.Log;

@Deprecated
public final class NetworkTimeManager {


    private static final String TAG = "Time Manager";
    private NetworkTimeUtil networkTimeUtil;


    public void init(NetworkTimeUtil networkTimeUtil) {
        if (networkTimeUtil == null) {
            throw new NullPointerException("NetworkTimeUtil can not be null");
        }
        this.networkTimeUtil = networkTimeUtil;
        // The remote time is captured only when the automatic date and time setting is off.
        if (this.networkTimeUtil.isAutoDateTimeSettingsDisabled()) {
            this.networkTimeUtil.captureRemoteTime();
        }
    }

    @SuppressWarnings("unused")
    public long timeNow() {
        long operationTime;
        try {

            operationTime = getCurrentNetworkTime();

        } catch (NullPointerException e) {
            Log.d(TAG, "timeNow: "+ e);
            // This catch also covers the NullPointerException thrown when init has not been
            // called, which turns the missing setup into 0.
            operationTime = 0;
        }

        return operationTime;
    }

    private long getCurrentNetworkTime() {
        if (networkTimeUtil == null) {
            throw new NullPointerException("NetworkManager.init() to make use network timeManager.");
        }
        return networkTimeUtil.getCurrentTimeFromNetwork();

    }



}
