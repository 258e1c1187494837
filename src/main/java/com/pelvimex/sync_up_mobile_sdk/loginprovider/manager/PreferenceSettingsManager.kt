/*
 * Persists objects as Gson JSON strings in the default SharedPreferences: saveObject serializes a
 * value under a key, getObject decodes it back into the caller's type, and deleteObject removes
 * the key.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.manager

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import javax.inject.Inject

class PreferenceSettingsManager @Inject constructor(val context: Context) {

val gson: Gson = Gson()

/**
 * Returns null when nothing is stored under the key; the reified T gives Gson the class to decode
 * into.
 */
inline fun <reified T> getObject(key: String): T? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        val jsonString = preferences.getString(key, null)

        return if (jsonString != null) {
            gson.fromJson(jsonString, T::class.java)
        } else null
    }

    fun <T> saveObject(key: String, dataObject: T) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putString(key, gson.toJson(dataObject))
        // apply commits asynchronously, so this returns before the write reaches disk.
        editor.apply()
    }

    fun deleteObject(key: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply()
    }
}
