/*
 * Wraps a class that is loaded by name at runtime, builds one instance of it with the given
 * Context, and exposes that instance's getters as Kotlin properties. The constructor decides
 * availability. If the class is missing or cannot be instantiated, isDataMetricsAvailable is
 * cleared, and from then on every getter returns null or an empty list without reflecting. Each
 * property read looks up and invokes its target method afresh. List getters go through
 * invokeDataMetricsMethodReturnStringList, which casts and logs the result. Reflection failures
 * are logged and turned into null or empty results; only unexpected exceptions during construction
 * propagate.
 */
package com.valsaro.pr.androidcommon.system.reflection

import android.content.Context

import com.valsaro.pr.androidcommon.log.CommonSdkLog

import java.lang.reflect.InvocationTargetException

/**
 * Extracts data from com.valsaro.echolocate.DataMetrics class, i.e. implements the
 * parameter API methods for the DataMetrics class.
 */
class TmoDataMetricsReflection @JvmOverloads constructor(context: Context?,
                                                         dataMetricsCanonicalClassName: String = "com.valsaro.echolocate.DataMetrics") : TmoReflectionConstants {
    /**
     * Stays null when the class lookup fails; the later `!!` is reached only after a successful
     * lookup.
     */
    private var dataMetricsClass: Class<*>? = null
    private var dataMetricsInstance: Any? = null
    /**
     * True by default and set false by init on any handled reflection failure. Even if a caller
     * sets it back to true, the null check on dataMetricsInstance still makes the getters return
     * nothing.
     */
    var isDataMetricsAvailable = true

    enum class ApiVersion(val intCode: Int, val stringCode: String) {
        UNKNOWN_VERSION(-1, "0.9.3"),
        VERSION_1(1, "1");

        // TODO Add further API versions here.

        companion object {
            /**
             * Returns version found for matching "code" attribute (any of the possible types: Int, String).
             * Currently available APIs are enumerated above.
             *
             * @param code Can be of following types: Int, String
             * @return [ApiVersion.UNKNOWN_VERSION] if not found, valid [ApiVersion] otherwise.
             */
            @JvmStatic
            fun valueByCode(code: Any?): ApiVersion {
                // Matching depends on the runtime type. For example, 1 and "1" both give
                // VERSION_1, while 1L (a Long), null or "2" fall through to UNKNOWN_VERSION. Both
                // -1 and "0.9.3" also resolve to UNKNOWN_VERSION, so unknown and unrecognised
                // codes cannot be told apart.
                if (code is Int) {
                    values().forEach {
                        if (it.intCode == code) {
                            return it
                        }
                    }
                } else if (code is String) {
                    values().forEach {
                        if (it.stringCode == code) {
                            return it
                        }
                    }
                }
                return UNKNOWN_VERSION
            }
        }
    }

    /**
     * Looks up the class first; the constructor is attempted only if that succeeded, because it
     * needs the resolved class.
     */
    init {
        var errorDuringReflection = false
        try {
            dataMetricsClass = TmoBaseReflection.findClassByName(dataMetricsCanonicalClassName)
        } catch (cnfe: ClassNotFoundException) {
            errorDuringReflection = true
            TmoBaseReflection.logReflectionFailure("TmoDataMetrics($dataMetricsCanonicalClassName)",
                    cnfe)
            isDataMetricsAvailable = false
        }
        if (!errorDuringReflection) {
            try {
                // Requires a constructor that takes exactly one Context parameter; a null context
                // is passed through unchanged.
                val constructor = TmoBaseReflection.getConstructor(dataMetricsClass!!, Context::class.java)
                dataMetricsInstance = TmoBaseReflection.newInstance(constructor, context)
            } catch (e: Exception) {
                // Only these four reflection exceptions mark the wrapper unavailable. Any other
                // exception escapes the constructor.
                when (e) {
                    is InstantiationException,
                    is IllegalAccessException,
                    is NoSuchMethodException,
                    is InvocationTargetException -> {
                        TmoBaseReflection.logReflectionFailure("TmoDataMetrics($dataMetricsCanonicalClassName)",
                                e)
                        isDataMetricsAvailable = false
                    }
                    else -> throw e
                }
            }
        }
    }

    /**
     * When the wrapper is unavailable or the call fails, the invocation yields null, which maps to
     * UNKNOWN_VERSION.
     */
    val apiVersion: ApiVersion
        get() = ApiVersion.valueByCode(invokeDataMetricsMethodReturnObject("getAPIversion"))

    val networkIdentity: List<String>
        get() = invokeDataMetricsMethodReturnStringList("getNetworkIdentity")

    val signalCondition: List<String>
        get() = invokeDataMetricsMethodReturnStringList("getSignalCondition")

    val commonRFConfiguration: List<String>
        get() = invokeDataMetricsMethodReturnStringList("getCommonRFConfiguration")

    val downlinkCarrierInfo: List<String>
        get() = invokeDataMetricsMethodReturnStringList("getDownlinkCarrierInfo")

    val uplinkCarrierInfo: List<String>
        get() = invokeDataMetricsMethodReturnStringList("getUplinkCarrierInfo")

    val downlinkRFConfiguration: List<String>
        get() = invokeDataMetricsMethodReturnStringList("getDownlinkRFConfiguration")

    val uplinkRFConfiguration: List<String>
        get() = invokeDataMetricsMethodReturnStringList("getUplinkRFConfiguration")

    val bearerConfiguration: List<String>
        get() = invokeDataMetricsMethodReturnStringList("getBearerConfiguration")

    val dataSetting: List<String>
        get() = invokeDataMetricsMethodReturnStringList("getDataSetting")

    /**
     * A result that is not a List throws a ClassCastException, which is caught and logged and
     * gives an empty list, so callers never receive an exception from here.
     */
    private fun invokeDataMetricsMethodReturnStringList(method: String): List<String> {
        try {
            val resultObject = invokeDataMetricsMethodReturnObject(method)
            if (resultObject != null) {
                @Suppress("UNCHECKED_CAST")
                val result = resultObject as List<String>
                val resultString = result.toTypedArray().contentToString()
                CommonSdkLog.d(String.format("%s returns: %s", method, resultString))
                return result
            }
            // A null result means the wrapper is unavailable, the invocation failed, or the target
            // method itself returned null. All three cases give an empty list.
            return emptyList()
        } catch (e: Exception) {
            TmoBaseReflection.logReflectionFailure("invokeDataMetricsMethodReturnStringList($method)",
                    e)
            return emptyList()
        }
    }

    private fun invokeDataMetricsMethodReturnObject(method: String): Any? {
        if (!isDataMetricsAvailable) {
            return null
        }
        try {
            if (dataMetricsInstance != null) {
                // The method is resolved by name on every call and invoked with no arguments
                // besides the instance; nothing is cached between calls.
                val methodObject = TmoBaseReflection.findMethod(dataMetricsClass, method)
                val result = TmoBaseReflection.invokeMethod(methodObject, dataMetricsInstance!!)
                CommonSdkLog.d(String.format("%s returns: %s", method, result))
                return result
            }
        } catch (e: Exception) {
            TmoBaseReflection.logReflectionFailure("invokeDataMetricsMethodReturnObject", e)
        }
        return null
    }


}
