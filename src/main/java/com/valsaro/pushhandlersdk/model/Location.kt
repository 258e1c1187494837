/*
 * An immutable location model whose SerializedName annotations map JSON keys such as zipcode and
 * country_short to these properties, and which implements JSONConvertible.
 */
package com.valsaro.pushhandlersdk.model

import com.google.gson.annotations.SerializedName
import com.valsaro.commonssdk.utils.JSONConvertible

data class Location (
        @SerializedName("zipcode") val zipCode : String ,
        @SerializedName("country_short") val countryShort   : String,
        @SerializedName("city") val city : String,
        @SerializedName("latitude") val latitude : Double,
        @SerializedName("region") val region : String,
        @SerializedName("country_long") val countryLong : String,
        @SerializedName("longitude") val longitude : Double) : JSONConvertible {

    /**
     * Uses the long country name; for example, "Austin", "Texas" and "United States" give "Austin,
     * Texas, United States".
     */
    fun formattedAddress(): String =
        String.format("%s, %s, %s", city, region, countryLong)

}
