/*
 * Holds four nullable device strings, each marked @Expose so that a Gson built to exclude fields
 * without that annotation still reads them.
 */
package com.valsaro.pr.androidcommon.jwt.decoder

import com.google.gson.annotations.Expose
import com.valsaro.pr.androidcommon.obfuscation.DontObfuscateFields

/**
 * Holds values of the device inside of the JWT
 */
class JwtDevice : DontObfuscateFields {

    @Expose
    var cnf: String? = null

    @Expose
    var msisdn: String? = null

    @Expose
    var imei: String? = null

    @Expose
    var imsi: String? = null

    /**
     * A null field prints as the text null inside quotes, for example cnf='null'.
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
