// Stand-in for the vendor's UAF client SDK: a random device id, made once and kept in the app's preferences.
package com.dorrotro.android.client.appsdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIDUtil {
    private final SharedPreferences prefs;

    public DeviceIDUtil(Context context) {
        prefs = context.getSharedPreferences("dorrotro_device_id", Context.MODE_PRIVATE);
    }

    public synchronized String getDeviceId() {
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
