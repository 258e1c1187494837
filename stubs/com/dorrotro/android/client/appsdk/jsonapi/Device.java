// Stand-in for the vendor's UAF client SDK: part of the JSON message exchanged between the app SDK and its server.
package com.dorrotro.android.client.appsdk.jsonapi;

import android.content.Context;
import android.os.Build;

import com.google.gson.annotations.Expose;

public class Device {
    /** Maker, model and Android version. */
    @Expose public String info;

    public Device(Context context) {
        info = Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }
}
