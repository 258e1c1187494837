/*
 * One name/value pair, written to JSON under the keys name and value.
 */
package com.valsaro.datsdk.helperlib.sit

import com.google.gson.annotations.SerializedName

data class TokenItem (
    @SerializedName("name") val name: String? = "",
    @SerializedName("value") val value: String? = ""
)
