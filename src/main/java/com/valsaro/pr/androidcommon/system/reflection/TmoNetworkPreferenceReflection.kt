/*
 * Reads the Wi-Fi calling network preference through classes loaded by name at runtime and maps it
 * to a fixed label. The settings class supplies the key name from a static field and a static
 * getInt(ContentResolver, String, int) that is read with a default of -1. Three static int
 * constants on the utils class are then compared with that value in order. Any exception along the
 * way, or a value matching none of the constants, gives "UNKNOWN".
 */
package com.valsaro.pr.androidcommon.system.reflection

import android.content.ContentResolver
import android.content.Context

import com.valsaro.pr.androidcommon.log.CommonSdkLog

/**
 * This class provides access to methods not exposed by Android SDK through reflection
 */
object TmoNetworkPreferenceReflection : TmoBaseReflection() {

    @JvmStatic
    fun getNetworkPreference(context: Context): String {
        try {
            val settingsClazz = findClassByName("com.movial.ipphone.IPPhoneSettings")
            val utilsClazz = findClassByName("com.movial.ipphone.IPUtils")
            val method  = findMethod(settingsClazz, "getInt",
                    ContentResolver::class.java, String::class.java, Integer.TYPE)

            val networkPreferredOption = getNetworkPreferredOption(settingsClazz)
            // getInt is static, so the class object is passed as the receiver. An unset setting
            // returns the default -1.
            val actualValue = invokeMethod(method, settingsClazz,
                    context.contentResolver, networkPreferredOption, -1) as Int
            CommonSdkLog.i(String.format("Actual network preference value (Movial): %s ",
                    actualValue))

            // Checked in this order, with each check reading its constant afresh. If two constants
            // were equal, the earlier label would win. A value of -1 matches only if some constant
            // is -1; otherwise it ends as "UNKNOWN".
            if (isImsCellPreferenceValue(actualValue, utilsClazz)) {
                return "Cellular Preferred"
            } else if (isImsWifiPreferenceValue(actualValue, utilsClazz)) {
                return "WiFi Preferred"
            } else if (isImsWifiOnlyValue(actualValue, utilsClazz)) {
                return "WiFi Only"
            }
        } catch (e: Exception) {
            CommonSdkLog.w(String.format("Unable to get Wi-Fi Calling network preference due to: %s ",
                    e.message))
            logReflectionFailure("getNetworkPreference", e)
        }

        return "UNKNOWN"
    }

    @JvmStatic
    private fun getNetworkPreferredOption(settingsClazz: Class<*>): String {
        // The static field is read and converted with toString, so a non-String value is accepted.
        // A null field value throws, and the caller's catch handles it.
        return findField(settingsClazz, TmoReflectionConstants.Fields.PREFERRED_NETWORK_NAME).get(settingsClazz).toString()
    }

    @JvmStatic
    private fun isImsCellPreferenceValue(value: Int, utilsClazz: Class<*>): Boolean {
        // A constant that is not an Int fails the cast and throws into getNetworkPreference's
        // catch, giving "UNKNOWN".
        val imsCellPreferenceValue =
                findField(utilsClazz, TmoReflectionConstants.Fields.IMS_CELL_PREF_NAME).get(utilsClazz) as Int
        CommonSdkLog.i(String.format("CELL_PREF: %s", imsCellPreferenceValue))
        return value == imsCellPreferenceValue
    }

    @JvmStatic
    private fun isImsWifiPreferenceValue(value: Int, utilsClazz: Class<*>): Boolean {
        val imsWifiPreferenceValue =
                findField(utilsClazz, TmoReflectionConstants.Fields.IMS_WIFI_PREF_NAME).get(utilsClazz) as Int
        CommonSdkLog.i(String.format("WIFI_PREF: %s ", imsWifiPreferenceValue))
        return value == imsWifiPreferenceValue
    }

    @JvmStatic
    private fun isImsWifiOnlyValue(value: Int, utilsClazz: Class<*>): Boolean {
        val imsWifiOnlyValue =
                findField(utilsClazz, TmoReflectionConstants.Fields.IMS_WIFI_ONLY_NAME).get(utilsClazz) as Int
        CommonSdkLog.i(String.format("WIFI_ONLY: %s ", imsWifiOnlyValue))
        return value == imsWifiOnlyValue
    }
}
