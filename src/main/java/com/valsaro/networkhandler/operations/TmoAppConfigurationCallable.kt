package com.valsaro.networkhandler.operations

import com.google.gson.JsonElement
import java.util.Locale

/**
 * TmoAppConfigurationCallable Class will invoke the service call to get the configuration json
 * file.
 *
 * @constructor Create [TmoAppConfigurationCallable] to configure the URL, Header and Body
 * @param configUrl Configuration URL
 */
class TmoAppConfigurationCallable(private val configUrl: String) : JsonNetworkCallable() {

    /**
     * call to start the http request with the configuration URL.
     *
     * @return Configuration json element.
     */
    override fun call(): JsonElement {
        url = configUrl
        // The request is sent as PUT with REQ_BODY as its JSON body.
        requestMethod = "PUT"
        payload = REQ_BODY
        // Locale.toString gives values such as "en_US".
        addHeader("x-tmo-os-language", Locale.getDefault().toString())
        // A result that is not a JsonElement throws ClassCastException here.
        return super.call() as JsonElement
    }

    companion object {
        val REQ_BODY = "{ \"platform\" : \"android\" }"
    }
}
