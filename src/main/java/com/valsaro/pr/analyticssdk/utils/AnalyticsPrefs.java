package com.valsaro.pr.analyticssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds launch timestamps in the app's default SharedPreferences. init must run before any read or
 * write, or preferences is still null.
 */
public final class AnalyticsPrefs {
    private static Context context = null;
    private static SharedPreferences preferences = null;

    /**
     * Returns 0 when the key was never written, so 0 means "no launch recorded".
     */
    private static long readLong(String str) {
        return preferences.getLong(str, 0);
    }

    private static void writeLong(String str, long j) {
        // apply() commits asynchronously, so a read right after sees the in-memory value.
        preferences.edit().putLong(str, j).apply();
    }

    public static long getFirstLaunchTime() {
        return readLong("appLaunchTime");
    }

    public static long getLastLaunchTime() {
        return readLong("lastLaunchTime");
    }

    public static void init(Context context2) {
        context = context2;
        preferences = PreferenceManager.getDefaultSharedPreferences(context2);
    }

    public static void saveFirstLaunchTime() {
        Context context2 = context;
        writeLong("appLaunchTime", context2 != null ? AnalyticsCalendar.getCurrentTime(context2) : 0);
    }

    public static void saveLastLaunchTime() {
        Context context2 = context;
        writeLong("lastLaunchTime", context2 != null ? AnalyticsCalendar.getCurrentTime(context2) : 0);
    }
}
