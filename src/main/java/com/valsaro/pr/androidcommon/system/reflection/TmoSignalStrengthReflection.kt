package com.valsaro.pr.androidcommon.system.reflection

import android.telephony.SignalStrength

object TmoSignalStrengthReflection : TmoBaseReflection() {

    /**
     * Get the integer value from the method for the given signal strength.
     *
     * @param signalStrength [SignalStrength] to get the value from.
     * @param methodName        The method to be called.
     * @param defaultValue      The value returned if the method cannot be called.
     * @return The integer from the given method.
     */
    @JvmStatic
    fun getIntValueOfSignalStrength(signalStrength: SignalStrength, methodName: String, defaultValue: Int): Int {
        var returnValue = defaultValue
        try {
            // Made accessible first so that non-public getters on SignalStrength can still be
            // invoked.
            setAccessible(findMethod(findClassByObject(signalStrength), methodName))

            // If the method returns something other than Int, the cast throws, the catch below
            // logs it, and defaultValue is returned.
            returnValue = invokeMethod(findMethod(findClassByObject(signalStrength), methodName), signalStrength) as Int
        } catch (e: Exception) {
            logReflectionFailure("getIntValueOfSignalStrength($methodName)", e)
        }

        return returnValue
    }

    /**
     * Checks if a [SignalStrength] method exists or not.
     *
     * @param methodName    The method to be checked.
     * @return {@code true} if so {@code false} otherwise.
     */
    @JvmStatic
    fun signalStrengthMethodExists(methodName: String): Boolean {
        // Only a no-argument overload counts, and only methods declared on SignalStrength itself,
        // not inherited ones. Only NoSuchMethodException is caught; any other failure reaches the
        // caller.
        var signalholderMethodExists = false
        try {
            getAllDeclaredMethodsWithSameName(SignalStrength::class.java, methodName)

            SignalStrength::class.java.getDeclaredMethod(methodName)
            signalholderMethodExists = true

        } catch (e: NoSuchMethodException) {
            logReflectionFailure("signalStrengthMethodExists($methodName)", e)
        }

        return signalholderMethodExists
    }
}
