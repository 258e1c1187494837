package com.valsaro.pr.androidcommon.system.reflection

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings

import com.valsaro.pr.androidcommon.device.Manufacturer
import com.valsaro.pr.androidcommon.log.CommonSdkLog

/**
 * This class provides access to methods not exposed by Android SDK
 */
object TmoNetworkModeReflection : TmoBaseReflection() {

    /**
     * Get the value for the given network mode field.
     *
     * @param fieldName the name of the field to get the value for
     * @return the field's value (user preference), -1 if an error occurs retrieving the value
     */
    @JvmStatic
    fun getNetworkFieldValue(fieldName: String): Int {
        // -1 is the error value used throughout this object, so a field whose real value is -1
        // cannot be told apart from a failure.
        var value = -1
        try {
            val rilClass = findClassByName("com.android.internal.telephony.RILConstants")
            val field = findField(rilClass, fieldName)
            // Works only for static fields, where the class passed as receiver is ignored. An
            // instance field or a non-Int value throws here, so the method returns -1.
            value = field[rilClass] as Int
            CommonSdkLog.d(String.format("PREFERRED_NETWORK_MODE: %s, value=%s",
                    fieldName, value))
        } catch (e: Exception) {
            CommonSdkLog.d(String.format("PREFERRED_NETWORK_MODE: %s, failed to get the value %s",
                    fieldName, e.message))
            logReflectionFailure("getNetworkFieldValue", e)
        }
        return value
    }

    /**
     * Get the preferred network mode setting value.
     *
     * @param context The current application context
     * @return the current network mode value, -1 if an error occurs retrieving the value
     */
    @JvmStatic
    fun getPreferredNetworkMode(context: Context): Int {
        // Settings.Global is tried first, and Settings.Secure only if Global cannot be loaded. If
        // neither loads, the result is -1.
        val rilSettingsClass = try {
            findClassByName("android.provider.Settings\$Global")
        } catch (e: ClassNotFoundException) {
            logReflectionFailure("getPreferredNetworkMode", e)
            try {
                findClassByName("android.provider.Settings\$Secure")
            } catch (e1: ClassNotFoundException) {
                logReflectionFailure("getPreferredNetworkMode", e1)
                CommonSdkLog.e("getPreferredNetworkModeName: preference store not found")
                return -1
            }
        }

        return getPreferredNetwork(rilSettingsClass, context)
    }

    /**
     * Get the preferred network option from the given settings
     * class. This setting is the user's desired preference for the telephony network (LTE, UMTS,
     * etc.).
     *
     * @param rilSettingsClass the instance of the settingsClass used to retrieve the preferred
     * network
     * @param context The current application context
     * @return the value of the 'preferredNetworkMode' field of the supplied settings class,
     * -1 if an error occurs retrieving the value
     */
    @JvmStatic
    private fun getPreferredNetwork(rilSettingsClass: Class<*>?, context: Context): Int {
        try {
            val prefNetwork: String? = getPreferredNetworkPreferenceName(rilSettingsClass)
            CommonSdkLog.d(String.format("PREFERRED_NETWORK_MODE: %s ",
                        prefNetwork))
            // A null preference name skips the lookup and falls through to -1.
            if (prefNetwork != null) {
                val method = findMethod(rilSettingsClass, "getInt",
                        ContentResolver::class.java,
                        String::class.java, Integer.TYPE)
                if (method == null) {
                    CommonSdkLog.e(String.format("PREFERRED_NETWORK_MODE: getInt method not " +
                            "found in class %s ", rilSettingsClass))
                    return -1
                }
                // getInt is called statically, so the class stands as receiver. Its default is the
                // RIL constant read by name, so an unset preference returns that constant. If the
                // constant lookup fails, the default becomes -1.
                return invokeMethod(method, rilSettingsClass, context.applicationContext.contentResolver,
                        prefNetwork, getNetworkFieldValue(TmoReflectionConstants.Fields.PREFERRED_NETWORK_MODE_NAME)) as Int
            }
        } catch (e: Exception) {
            logReflectionFailure("getPreferredNetwork", e)
        }

        return -1
    }

    /**
     * Return the settings' version specific name of the preferred
     * network mode preference
     *
     * @param rilSettingsClass the instance of the settingsClass used to retrieve the preferred
     * network
     * @return the string representation of the settings' version specific name of the preferred
     * network mode preference
     */
    @JvmStatic
    private fun getPreferredNetworkPreferenceName(rilSettingsClass: Class<*>?): String? {
        // When Manufacturer.isLg() is true, a fixed preference name is used instead of reading the
        // field from the settings class.
        return if (Manufacturer.isLg) {
            TmoReflectionConstants.Fields.PREFERRED_NETWORK_MODE_NAME_LG
        } else {
            findField(rilSettingsClass, TmoReflectionConstants.Fields.PREFERRED_NETWORK_MODE_NAME).get(Settings::class.java) as String
        }
    }
}
