/*
 * Runs the inherited network call. On a failed HTTP status it raises a server-error service
 * exception naming the code, url and body; otherwise it parses the body text with Gson.
 */
package com.valsaro.networkhandler.operations

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import okhttp3.Response

/**
 * A [NetworkCallable] whose result is the JSON body of the response.
 */
open class JsonNetworkCallable : NetworkCallable<JsonElement>() {

    override fun call(): Any? {
        val response = super.call() as Response? ?: return null
        response.use {
            // The body can be read only once, so it is taken before the status check and serves
            // both the error text and the parse; use closes the response either way.
            val body = it.body?.string()
            if (!it.isSuccessful) {
                throw ExceptionHandler.getInstance().getServiceException(
                    ExceptionCode.TMO_ERROR_SERVER_ERROR, "HTTP ${it.code} from $url: $body")
            }
            return JsonParser.parseString(body ?: "")
        }
    }
}
