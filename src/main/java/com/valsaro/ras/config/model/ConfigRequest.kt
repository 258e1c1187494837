/*
 * Holds the environment, client, transaction, platform and version identifiers for a config
 * request and turns them into JSON keyed by each field's serialized name.
 */
package com.valsaro.ras.config.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ConfigRequest (
        @SerializedName("environment")
        val environment: String,
        @SerializedName("client_id")
        val clientId: String,
        @SerializedName("trans_id")
        val transId: String,
        @SerializedName("platform")
        val platform: String,
        @SerializedName("os_version")
        val osVersion: String,
        @SerializedName("sdk_version")
        val sdkVersion: String

){
    fun toJson(): String {
        // Builds a new Gson instance on every call.
        return Gson().toJson(this)
    }
}
