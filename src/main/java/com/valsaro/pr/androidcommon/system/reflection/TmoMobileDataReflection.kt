package com.valsaro.pr.androidcommon.system.reflection

import android.telephony.TelephonyManager

import java.lang.reflect.Method

/**
 * This class provides access to methods not exposed by Android SDK through reflection
 */
object TmoMobileDataReflection : TmoBaseReflection() {

    /**
     * Hidden setDataEnabled(boolean) method of [TelephonyManager]
     */
    @JvmStatic
    private val mobileDataSetter: Method
        get() {
            // Looked up again on every access. Throws NoSuchMethodException where the hidden
            // method is absent.
            return TelephonyManager::class.java.getDeclaredMethod("setDataEnabled",
                    java.lang.Boolean.TYPE)
        }

    /**
     * "Hacky" method to set mobile data enabled/disabled. Method is not public and thus is
     * called via text name. If code gets obfuscated, this method may no longer work.
     *
     * @param mobileDataEnabled true or false, to enable or disable mobile data
     * @param telephonyService  Telephony service object
     */
    @JvmStatic
    fun setMobileDataOnTelephonyManager(mobileDataEnabled: Boolean,
                                        telephonyService: TelephonyManager) {
        // Only access and lookup failures are logged before being passed to
        // rethrowRuntimeException. Any other exception propagates without logging.
        try {
            invokeMethod(mobileDataSetter, telephonyService, mobileDataEnabled)
        } catch (iae: IllegalAccessException) {
            logReflectionFailure("setMobileDataOnTelephonyManager", iae)
            rethrowRuntimeException(iae)
        } catch (nsme: NoSuchMethodException) {
            logReflectionFailure("setMobileDataOnTelephonyManager", nsme)
            rethrowRuntimeException(nsme)
        }
    }


}
