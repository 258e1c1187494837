package com.valsaro.datsdk.jwt.decoder

import com.google.gson.annotations.Expose

/**
 * Represents the device describing JWT claim of a JWT.
 * Holds the following fields:
 * <ul>
 *   <li>cnf : confirmation</li>
 *   <li>msisdn : Mobile Subscriber Integrated Services Digital Network Number</li>
 *   <li>imei : International Mobile Station Equipment Identity</li>
 *   <li>imsi : International Mobile Subscriber Identity</li>
 * </ul>
 */
class JwtDevice : DontObfuscateFields {
    /**
     * Filled from the device claim; any field missing there stays null.
     */
    @Expose
    var cnf: String? = null

    @Expose
    var msisdn: String? = null

    @Expose
    var imei: String? = null

    @Expose
    var imsi: String? = null

    /**
     * A null field prints as the text null inside the quotes, e.g. imei='null'.
     */
    override fun toString(): String {
        return "JwtDevice{" +
                "cnf='" + cnf + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                '}'
    }
}
