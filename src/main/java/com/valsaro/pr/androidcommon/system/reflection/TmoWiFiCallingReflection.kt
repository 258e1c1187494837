package com.valsaro.pr.androidcommon.system.reflection

import android.content.ContentResolver
import android.content.Context
import com.valsaro.pr.androidcommon.log.CommonSdkLog

object TmoWiFiCallingReflection : TmoBaseReflection() {
    /**
     * Enables/disables Wi-Fi calling.
     *
     * @param settingsClazz The [Class] for avoiding calling findClass for every settings class.
     * @param context       the calling for getting the current context.
     * @param enabled       {@code true} if want to enable, {@code false} otherwise.
     */
    @JvmStatic
    fun toggleWiFiCalling(settingsClazz: Class<*>, context: Context, enabled: Boolean) {
        CommonSdkLog.i("Trying to ${if (enabled) "enable" else "disable"} Wi-Fi Calling...")

        try {
            // Boolean::class.java is the primitive boolean, matching putBoolean(ContentResolver,
            // String, boolean). The method is static, so the class passed as receiver is ignored.
            invokeMethod(
                    findMethod(settingsClazz,
                            TmoReflectionConstants.Methods.PUT_BOOLEAN_NAME,
                            ContentResolver::class.java,
                            String::class.java,
                            Boolean::class.java),
                    settingsClazz,
                    context.contentResolver,
                    getCellOnlyField(settingsClazz),
                    // CELL_ONLY is the opposite of wifi calling so the value needs to be opposite
                    // of the enabled param.
                    !enabled
            )
        } catch (e: NoSuchMethodException) {
            // Only these three failures are logged and swallowed, so the caller cannot tell
            // whether the toggle took effect; anything else thrown propagates.
            logReflectionFailure("toggleWiFiCalling", e)
        } catch (e: NoSuchFieldException) {
            logReflectionFailure("toggleWiFiCalling", e)
        } catch (e: IllegalAccessException) {
            logReflectionFailure("toggleWiFiCalling", e)
        }
    }

    /**
     * Finds the field and return the value of for the CELL_ONLY field.
     *
     * @param settingsClazz The [Class] for avoiding calling findClass for every settings class.
     * @return the CELL_ONLY field value.
     */
    @JvmStatic
    private fun getCellOnlyField(settingsClazz: Class<*>): String {
        // CELL_ONLY is read as a static String holding the settings key, so the receiver passed to
        // get is ignored.
        val field = findField(settingsClazz, TmoReflectionConstants.Fields.CELL_ONLY_NAME)

        return field[settingsClazz] as String
    }

    /**
     * Checks if Wi-Fi calling is enabled.
     *
     * @param settingsClazz The [Class] for avoiding calling findClass for every settings class.
     * @param context       the calling for getting the current context.
     * @return {@code true} if the Wi-Fi calling is enabled, {@code false} otherwise.
     * <p>
     * null if the real value cannot be retrieved.
     */
    @JvmStatic
    fun isWifiCallEnabled(settingsClazz: Class<*>, context: Context): Boolean? {
        return try {
            // Looked up once and reused for both reads below.
            val getBooleanMethod = findMethod(settingsClazz,
                    TmoReflectionConstants.Methods.GET_BOOLEAN_NAME,
                    ContentResolver::class.java,
                    String::class.java,
                    Boolean::class.java)

            // We pass true as the default value the first time, and false the second time.
            // If the values differ, the default was returned each time, which means the field
            // doesn't exist or we no longer have permission to access it.
            val trueVal = invokeMethod(
                    getBooleanMethod,
                    settingsClazz,
                    context.contentResolver,
                    getCellOnlyField(settingsClazz),
                    true
            ) as Boolean

            val falseVal = invokeMethod(
                    getBooleanMethod,
                    settingsClazz,
                    context.contentResolver,
                    getCellOnlyField(settingsClazz),
                    false
            ) as Boolean

            // The result is inverted because CELL_ONLY set means Wi-Fi calling is off. For
            // example, a stored true makes both reads true, so this returns false.
            when {
                trueVal != falseVal -> {
                    CommonSdkLog.i("isWifiCallingEnabled: unknown - cannot fetch real value.")
                    null
                }
                else -> !trueVal.also { CommonSdkLog.i(String.format("isWifiCallingEnabled: %s ", !trueVal)) }
            }
        } catch (e: Exception) {
            logReflectionFailure("isWifiCallEnabled", e)
            // Unlike toggleWiFiCalling, every failure here is rethrown. Null therefore means only
            // that the key could not be read, while a reflection error reaches the caller as an
            // exception.
            throw Exception(e)
        }
    }
}
