/*
 * Serializes one SIM's carrier token details with Gson into a JSON request holding a token list of
 * name/value pairs.
 */
package com.valsaro.datsdk.helperlib.sit

import com.google.gson.Gson

data class CarrierTokenInfo(
    val imsi: String,
    var carrierToken: String = "",
    var slotIndex: Int = -1,
    var simType: String = "SIM",
    var carrierName: String = ""
) {
    fun carrierTokenRequest(): String {
        val tokenList = ArrayList<TokenItem>()
        // The id is one-based: slot 0 sends "1", and the unset default slot -1 sends "0".
        tokenList.add(TokenItem("id", (slotIndex + 1).toString()))
        tokenList.add(TokenItem("carrier_token", carrierToken))
        tokenList.add(TokenItem("sim_type", simType))
        tokenList.add(TokenItem("carrier", carrierName))

        val tokenRequest = CarrierTokenInfoItem(tokenList)

        return Gson().toJson(tokenRequest)
    }
}
