/*
 * Reacts to connectivity broadcasts by asking the shared NetworkTime instance for a fresh time
 * capture, but only when NetworkUtils reports an active network. NetworkUtils registers it for the
 * connectivity action while time is unavailable.
 */
package com.valsaro.commonssdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class InternetConnectionStatusListener extends BroadcastReceiver {

    public boolean isBroadCasted = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        AsdkLog.v("BroadCast network change -> onReceive");
        try {
            // Fetching the singleton with the default host also switches an existing instance with
            // another host back to the default.
            NetworkTime net = NetworkTime.getInstance(context);
            //FYI, whenever the network connect change it brought a new BroadCast
            boolean conected=NetworkUtils.getInstance(context).isNetworkAvailable();
             if (conected) {
                 AsdkLog.v("network is available, try to captureTime");
                 net.captureTimeOnNetworkChange();
             }

            // Set after every broadcast that gets past the singleton lookup, whether or not a
            // capture was started.
            isBroadCasted = true;
        } catch (ASDKException e) {
            AsdkLog.e(e,"NetworkTime was not initialized correctly, check your params");
        }

    }

}
