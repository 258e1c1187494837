/*
 * Wraps a private SharedPreferences file for string settings. With a null context, no file is
 * opened and the missing context is reported. Every read then falls back to an empty or false
 * result, and every write is skipped.
 */
package com.valsaro.commonssdk.utils

import android.content.Context
import android.content.SharedPreferences
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler

class ConfigurationPref(context: Context?) {
    private var sharedPreferences: SharedPreferences? = null

    fun setString(key: String, value: String) {
        sharedPreferences?.edit()?.putString(key, value)?.apply()
    }
    fun getString(key: String): String {
        // A missing key and a missing file both read as an empty string, so contains is the way to
        // tell them apart from a stored empty value.
        return sharedPreferences?.getString(key, "") ?: ""
    }
    operator fun contains(key: String?): Boolean {
        return sharedPreferences?.contains(key) ?: false
    }

    companion object {
        private const val PREF_CONFIG_NAME = "asdk_configuration"
    }

    init {
        if (context != null) {
            // For package com.example, the file is named com.example_asdk_configuration.
            sharedPreferences = context.getSharedPreferences(context.packageName +
                                                                     "_" +
                    PREF_CONFIG_NAME, Context.MODE_PRIVATE)
        } else {
            ExceptionHandler.getInstance().handleCustomException(
                ExceptionCode.MISSING_APPLICATION_CONTEXT,
                "Context should not be null"
            )
        }
    }
}
