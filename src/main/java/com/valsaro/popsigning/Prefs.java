/*
 * Stores and reads long values by key in one private SharedPreferences file.
 */
package com.valsaro.popsigning;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * popsigning's shared preferences (the cached network time).
 */
public class Prefs {

    private static final String POP_PREFERENCES_NAME = "com.valsaro.popsigning_ASDK_POP";

    private final SharedPreferences sharedPreferences;

    public Prefs(Context context) {
        sharedPreferences = context.getSharedPreferences(POP_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void store(String key, long value) {
        // apply() writes to disk asynchronously, but a fetch right after in the same process
        // already sees the new value.
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public long fetch(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void clear() {
        // Removes every key in the file, not just one.
        sharedPreferences.edit().clear().apply();
    }
}
