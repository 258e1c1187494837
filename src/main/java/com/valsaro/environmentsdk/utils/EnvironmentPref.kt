package com.valsaro.environmentsdk.utils

import android.content.Context
import android.content.SharedPreferences

import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler

/**
 * This class is used for managing internal preferences(getting values, saving values, checking).
 *
 */
class EnvironmentPref(context: Context?) {
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Initialize with application context to obtain the shared preferences.
     */
    init {
        // With a null context no preferences are opened, so sharedPreferences stays null and every
        // accessor below throws NullPointerException.
        context?.let {
            sharedPreferences = it.getSharedPreferences(
                it.packageName + "_asdk_env", Context.MODE_PRIVATE
            )
        } ?: run {
            ExceptionHandler.getInstance().getCustomException(
                ExceptionCode.MISSING_APPLICATION_CONTEXT, "Context should not be null"
            )
        }

    }

    /**
     * Store a string value with key as identifier
     */
    fun setString(key: String?, value: String?): Boolean {
        // commit() writes synchronously and returns whether the write succeeded.
        return sharedPreferences!!.edit().putString(key, value).commit()
    }

    /**
     * Get a string value from preferences
     * Returns an empty string if the value is not found.
     */
    fun getString(key: String?): String? {
        return sharedPreferences!!.getString(key, "")
    }

    /**
     * Check if a key exists in the shared preferences
     */
    operator fun contains(key: String?): Boolean {
        // Use this to tell a missing key from a stored empty string, since getString returns ""
        // for both.
        return sharedPreferences!!.contains(key)
    }

    companion object {
        private const val PREF_ENV_NAME = "asdk_env"
    }
}
