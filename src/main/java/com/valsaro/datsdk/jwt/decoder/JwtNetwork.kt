package com.valsaro.datsdk.jwt.decoder

import com.google.gson.annotations.Expose

/**
 * The network claim of a DAT that the network vouched for: the msisdn the network saw and how it
 * identified the device ("enrichment" for an Enriched DAT, "aka" for an AKA DAT).
 */
class JwtNetwork : DontObfuscateFields {
    @Expose
    var msisdn: String? = null

    @Expose
    var auth: String? = null

    override fun toString(): String {
        return "JwtNetwork{msisdn='$msisdn', auth='$auth'}"
    }
}
