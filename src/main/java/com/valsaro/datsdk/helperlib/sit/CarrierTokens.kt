/*
 * Gson model for a carrier_token_info array of token lists.
 */
package com.valsaro.datsdk.helperlib.sit

import com.google.gson.annotations.SerializedName

data class CarrierTokens(
    @SerializedName("carrier_token_info") val carrierTokenInfo: List<CarrierTokenInfoItem>?
)
