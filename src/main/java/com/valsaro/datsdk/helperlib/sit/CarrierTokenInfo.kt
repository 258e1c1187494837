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
        val tokenList = ArrayList<TokenElement>()
        // The id is the slot index plus one, so the default slotIndex of -1 sends "0" and slot 0
        // sends "1".
        tokenList.add(TokenElement("id", (slotIndex + 1).toString()))
        tokenList.add(TokenElement("carrier_token", carrierToken))
        tokenList.add(TokenElement("sim_type", simType))
        tokenList.add(TokenElement("carrier", carrierName))

        val tokenRequest = Token(tokenList)

        return Gson().toJson(tokenRequest)
    }
}
