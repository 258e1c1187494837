/*
 * Resolves per-environment configuration strings and caches them in EnvironmentPref.
 * getEnvironmentConfig builds a prefixed key from the environment and path, then reads it from the
 * preferences. On a miss it first calls loadEnvironmentConfigurations, which reads the
 * environment.json asset, takes that environment's Config section and writes every entry under the
 * same key format. Both methods share mPref and recreate it from AsdkContextProvider.context when
 * it is null, and they turn failures into ExceptionHandler exceptions.
 */
package com.valsaro.environmentsdk

import com.google.gson.Gson
import com.valsaro.environmentsdk.utils.EnvironmentPref
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode.MISSING_INPUT
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode.NULL_VALUE
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode.PARSE
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider

import java.io.IOException
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

object EnvironmentSdkImpl : EnvironmentSdkAgent {

    private const val ppdSites = "https://stg1.ent.pc."
    private const val prodSites = "https://eas3.msg."
    private const val PREFERENCE_SUFFIX = "ASDK_ENVIRONEMNT"

    /**
     * Built once on object initialization from whatever context the provider holds then.
     */
    private var mPref: EnvironmentPref? = EnvironmentPref(AsdkContextProvider.context)

    override fun getEnvironmentConfig(environment: String?, pathKey: String): String {
        // Trail of intermediate values appended to the error message if the lookup fails.
        var debugKey = "environment : $environment, pathKey:$pathKey,"
        // Checked outside the try, so this MISSING_INPUT exception is not rewrapped as NULL_VALUE.
        if (environment == null)
            throw  ExceptionHandler.getInstance().getCustomException(
                MISSING_INPUT,
                "Given Input value is Null"
            )

        try {
            // For example, QA2 and baseUrl give "ASDK_ENVIRONEMNT_QA2_baseUrl", which must match
            // the format used when loading.
            val key = "ASDK_ENVIRONEMNT_" + environment + "_" + pathKey
            debugKey = "$debugKey key:$key,"
            if (mPref == null) {
                debugKey = "$debugKey mPref:$mPref,"
                mPref = EnvironmentPref(AsdkContextProvider.context)
            }

            // Load the environment's settings from the asset file when the key is not cached yet
            if (mPref?.contains(key) != true) {
                loadEnvironmentConfigurations(environment = environment)
            }

            // Yields an empty string when the asset has no such entry or could not be read.
            return mPref?.getString(key) ?: ""

        } catch (e: Exception) {
            // Any exception from the block, including parse failures, is rethrown as NULL_VALUE
            // with the debug trail added.
            val error = ", $debugKey"
            throw  ExceptionHandler.getInstance().getSystemException(
                NULL_VALUE,
                e.message + error
            )

        }
    }

    fun loadEnvironmentConfigurations(environment: String, fileName: String="environment.json") {
        try {
            // A missing context or assets leaves this null, so nothing is stored; use closes the
            // reader.
            val jsonString: String? = AsdkContextProvider.context?.assets?.open(fileName)?.bufferedReader()?.use { it.readText()
            }
            jsonString?.let {
                // Expects {"Config": {"<environment>": {...}}}; a missing level throws
                // JSONException, reported as PARSE.
                val jsonObject: JSONObject =JSONObject(it).getJSONObject("Config")
                        .getJSONObject(environment)
                // Gson parses numbers into Doubles here, so a value of 5 is stored as "5.0".
                val map: MutableMap<String, Any?> =
                    Gson().fromJson(jsonObject.toString(), HashMap::class.java) as MutableMap<String, Any?>
                for ((key, value) in map) {

                    val key = "ASDK_ENVIRONEMNT_" + environment + "_" + key

                    if (mPref == null) {
                        mPref = EnvironmentPref(AsdkContextProvider.context)
                    }
                    mPref?.let {
                        // Stores every entry of the environment, overwriting earlier values.
                        mPref?.setString(key,value.toString())
                    }

                }

            }
        } catch (e: IOException) {
            throw  ExceptionHandler.getInstance().getIOException(e, e.message)
        }catch (ex: JSONException) {
            throw  ExceptionHandler.getInstance().getSystemException(
                PARSE,
                ex.message
            )
        }catch (ex: NullPointerException) {
            throw  ExceptionHandler.getInstance().getSystemException(
                NULL_VALUE,
                ex.message
            )
        }
    }
}
