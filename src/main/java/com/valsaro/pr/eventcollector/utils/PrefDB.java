package com.valsaro.pr.eventcollector.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The event collector's small persistent values (e.g. the time of the last send).
 */
public class PrefDB {
    private static final String PREFS_NAME = "com.valsaro.pr.eventcollector.PrefDB";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * @return the stored value, or 0 when none is stored.
     */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}
