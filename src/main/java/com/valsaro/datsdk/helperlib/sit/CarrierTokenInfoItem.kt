/*
 * Wraps a list of name/value token entries under the JSON key "token".
 */
package com.valsaro.datsdk.helperlib.sit

import com.google.gson.annotations.SerializedName

data class CarrierTokenInfoItem(
    @SerializedName("token") val token: List<TokenItem>?
)
