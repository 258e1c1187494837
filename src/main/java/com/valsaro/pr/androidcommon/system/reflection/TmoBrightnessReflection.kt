/*
 * Reads the screen-brightness slider bounds from a PowerManager by calling two of its methods
 * through reflection. Both public getters use one shared helper. They log any failure and then
 * rethrow it, so callers must handle the exception themselves.
 */
package com.valsaro.pr.androidcommon.system.reflection

import android.os.PowerManager

object TmoBrightnessReflection : TmoBaseReflection() {

    /** Retrieve the minimum slider value of the screen brightness.  */
    @JvmStatic
    fun getMinBrightnessBoundaryValue(powerManager: PowerManager) =
        try {
            callHiddenPowerManagerMethod(
                powerManager,
                "getMinimumScreenBrightnessSetting"
            )
        } catch (e: Exception) {
            logReflectionFailure("getMinBrightnessBoundaryValue", e)
            throw e
        }

    /** Retrieve the maximum slider value of the screen brightness.  */
    @JvmStatic
    fun getMaxBrightnessBoundaryValue(powerManager: PowerManager) =
        try {
            callHiddenPowerManagerMethod(
                powerManager,
                "getMaximumScreenBrightnessSetting"
            )
        } catch (e: Exception) {
            logReflectionFailure("getMaxBrightnessBoundaryValue", e)
            throw e
        }

    @JvmStatic
    @Throws(IllegalAccessException::class, NoSuchMethodException::class)
    private fun callHiddenPowerManagerMethod(powerManager: PowerManager, methodName: String): Int {
        val method = findMethod(PowerManager::class.java, methodName)
        setAccessible(method)
        return invokeMethod(method, powerManager) as Int
    }
}
