/*
 * Reads and changes connectivity state by calling ConnectivityManager methods through reflection,
 * looked up on the manager's runtime class. The three members handle failure differently:
 * isMobileDataEnabled logs and rethrows, getTetheredIfaces returns an empty array for three
 * exception types, and setAirplaneMode logs and swallows any exception. Each method calls
 * Method.invoke directly instead of using the invokeMethod helper.
 */
package com.valsaro.pr.androidcommon.system.reflection

import android.net.ConnectivityManager

import com.valsaro.pr.androidcommon.log.CommonSdkLog

import java.lang.reflect.InvocationTargetException

object TmoConnectivityManagerReflection : TmoBaseReflection() {
    /**
     * @return TRUE if mobile data is enabled
     */
    @JvmStatic
    fun isMobileDataEnabled(connectivityManager: ConnectivityManager): Boolean {
        try {
            val getMobileDataEnabledMethod = findMethod(connectivityManager.javaClass,
                                                        "getMobileDataEnabled")
            setAccessible(getMobileDataEnabledMethod)
            // Method.invoke wraps any exception thrown by the target in InvocationTargetException,
            // and a non-Boolean result fails the cast; both reach the catch and are rethrown.
            return getMobileDataEnabledMethod.invoke(connectivityManager) as Boolean
        } catch (e: Exception) {
            CommonSdkLog.w("Could not determine if mobile data was enabled: " + e.message)
            logReflectionFailure("isMobileDataEnabled", e)
            throw e
        }

    }

    /**
     * Returns the names of the tethered network interfaces.
     */
    @JvmStatic
    fun getTetheredIfaces(connectivityManager: ConnectivityManager) =
            try {
                // Unlike the other two methods, this one invokes without calling setAccessible.
                // Exceptions outside the three caught types, such as ClassCastException from the
                // array cast, propagate.
                findMethod(connectivityManager.javaClass, "getTetheredIfaces")
                        .invoke(connectivityManager) as Array<String>
            } catch (e: NoSuchMethodException) {
                logReflectionFailure("getTetheredIfaces", e)
                arrayOf<String>()
            } catch (e: IllegalAccessException) {
                logReflectionFailure("getTetheredIfaces", e)
                arrayOf<String>()
            } catch (e: InvocationTargetException) {
                logReflectionFailure("getTetheredIfaces", e)
                arrayOf<String>()
            }

    /**
     * Enable or disable airplane mode.
     *
     * @param enabled true means apply airplane mode
     */
    @JvmStatic
    fun setAirplaneMode(connectivityManager: ConnectivityManager,
                        enabled: Boolean) {
        try {
            // java.lang.Boolean.TYPE selects the primitive boolean parameter; the boxed Boolean
            // class would not match the method's signature.
            val setAirplaneModeMethod = findMethod(connectivityManager.javaClass,
                                                   "setAirplaneMode",
                                                   java.lang.Boolean.TYPE)
            setAccessible(setAirplaneModeMethod)
            setAirplaneModeMethod.invoke(connectivityManager, enabled)
        } catch (e: Exception) {
            // The failure is only logged, so callers cannot tell whether airplane mode actually
            // changed.
            CommonSdkLog.e(String.format("Failed to turn change airplane mode (to: %s): %s",
                                         if (enabled) "Enabled" else "Disabled",
                                         e.toString()))
            logReflectionFailure("setAirplaneMode", e)
            // don't throw
        }

    }
}
