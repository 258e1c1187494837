/*
 * In demo builds, rejects state-changing calls locally: a non-GET request made through a Retrofit
 * method without the DemoBuild annotation gets a 403 with a JSON error body and never reaches the
 * network. Outside demo builds, and for GET requests, annotated methods or requests with no
 * Retrofit Invocation tag, the request passes through unchanged.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.DemoBuild
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Invocation

internal class DemoAppRequestInterceptor(private val isDemo: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!isDemo) {
            return chain.proceed(request)
        }
        val invocation = request.tag(Invocation::class.java)
        if (invocation != null && invocation.method().getAnnotation(DemoBuild::class.java) == null
            && !request.method.equals("GET", true)) {
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .message("Forbidden")
                .code(403)
                .body(getResponseBody())
                .build()
        }

        return chain.proceed(request)
    }

    private fun getResponseBody(): ResponseBody {
        // The body is a JSON object with error, message and an errorCodes array holding one object
        // with code 11; no content type is set on it.
        val theRealError = JSONObject()

        val errorCodes: JSONArray = JSONArray()
        val objError: JSONObject = JSONObject().put("code", 11)
        errorCodes.put(objError)

        theRealError.put("error", "FORBID OPERATION ON DEMO APP")
        theRealError.put("message", "Certain REST operations are not allowed in demo builds")
        theRealError.put("errorCodes", errorCodes)

        return theRealError.toString().toResponseBody()
    }

}
