package com.valsaro.commonssdk.utils

import com.apiguard3.AGRequest
import com.apiguard3.APIGuard
import com.valsaro.commonssdk.models.ConfigService
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.environmentsdk.Environment
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.util.Locale

class AuthUtils {

    private val shapeEnabledFlag: Boolean = true


    /**
     * Check for the SHAPE enabled or not is [com.valsaro.environmentsdk.Environment] dependent.
     *
     * @return True, is  Shape enabled for a specific environment and false for otherwise.
     */
    private fun isShapeEnabled(): Boolean {
        // All three must hold: the constant flag, a supported environment, and SHAPE enabled in
        // the runtime config.
        return shapeEnabledFlag && isShapeSupportEnvironment() && RunTimeVariables.getInstance().configServiceEnabled(
            ConfigService.SHAPE
        )
    }
    /**
     * Gets the required header for the API call and also checks if SHAPE enabled or
     * not. SHAPE is only enabled for [Environment.PPD], [Environment.PROD] or [Environment.STAGING2] environment only.
     *
     * @param url          Actual API URL
     * @param postBody     The JSON string/post body
     * @param postHeader   The existing headers for the API call.
     * @return postHeader it returns the same headers with SHAPE added to it if SHAPE is enabled or else it returns the same headers.
     */
    fun addAuthHeaders(
        url: String, postBody: String,
        postHeader: MutableMap<String, String>
    ): MutableMap<String, String> {


        if (isShapeEnabled()) {
            val postPayload = postBody.toByteArray()
            val authList = decorateAPICall(url, postPayload)

            // The mitigation header is only added when APIGuard returned at least one header. Its
            // value is the flag as text, "true".
            if (authList.isNotEmpty()) {
                postHeader[HeaderConstants.MITIGATION_ENABLED_KEY] = isShapeEnabled().toString()
            }
            // Keys are lowercased so they match the lowercase header keys. A returned key that
            // differs only by case overwrites the existing entry.
            for ((key, value) in authList) {
                postHeader[key.lowercase(Locale.ROOT)] = value
            }
        }
        // The caller's map is changed in place and returned.
        return postHeader
    }

    /**
     * * Query [APIGuard] instance to get authentication headers fro the actual API call.
     *
     * @param urlString      Actual API URL
     * @param outputInBytes  JSON string in bytes format.
     * @return return Authentication headers to be added to the original API call.
     */
    private fun decorateAPICall(urlString: String, outputInBytes: ByteArray): MutableMap<String, String> {
        // This stays empty when there is no APIGuard instance or the transform throws, so no SHAPE
        // headers are added.
        var tkns = mutableMapOf<String, String>()

        try {
            if (RunTimeVariables.getInstance().apiGuard != null) {
                val apiGuard = RunTimeVariables.getInstance().apiGuard
                val request = AGRequest.Builder()
                    .post(outputInBytes)
                    .url(urlString)
                    .build()
                apiGuard.transformRequest(request)
                // Headers are read only after transformRequest has run on the request.
                tkns = request.headers
            }

        } catch (exception: Exception) {
            AsdkLog.e(exception)
            ExceptionHandler.getInstance().handleSystemException(exception, exception.message)
        }
        return tkns
    }

    private fun isShapeSupportEnvironment(): Boolean {
        val selectedEnv = RunTimeVariables.getInstance().environment

        // The environment is held as a string, so it is compared against the enum names.
        return selectedEnv == Environment.PPD.name || selectedEnv ==
                Environment.PROD.name || selectedEnv == Environment.STAGING2.name
    }
}
