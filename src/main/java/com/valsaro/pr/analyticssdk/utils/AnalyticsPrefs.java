/*
 * Stores two launch timestamps as longs in the app's default SharedPreferences, under
 * "appLaunchTime" and "lastLaunchTime". init must run before any read or write, because the static
 * preferences field starts null. The save methods stamp the time from AnalyticsCalendar using the
 * context given to init, and a key never written reads back as 0.
 */
package com.valsaro.pr.analyticssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AnalyticsPrefs {
    private static Context context = null;
    private static SharedPreferences preferences = null;

    private static long readLong(String key) {
        return preferences.getLong(key, 0);
    }

    private static void writeLong(String key, long value) {
        // apply writes to disk asynchronously, so readLong sees the new value at once even if it
        // is not persisted yet.
        preferences.edit().putLong(key, value).apply();
    }

    public static long getFirstLaunchTime() {
        return readLong("appLaunchTime");
    }

    public static long getLastLaunchTime() {
        return readLong("lastLaunchTime");
    }

    public static void init(Context appContext) {
        context = appContext;
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static void saveFirstLaunchTime() {
        Context current = context;
        writeLong("appLaunchTime", current != null ? AnalyticsCalendar.getCurrentTime(current) : 0);
    }

    public static void saveLastLaunchTime() {
        Context current = context;
        writeLong("lastLaunchTime", current != null ? AnalyticsCalendar.getCurrentTime(current) : 0);
    }
}
