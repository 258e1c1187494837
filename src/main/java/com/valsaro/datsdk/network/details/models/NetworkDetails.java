package com.valsaro.datsdk.network.details.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * What the carrier's network saw of the device on the network-details call.
 */
public class NetworkDetails {

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("carrier")
    private String carrier;

    public static NetworkDetails fromJson(String json) {
        return new Gson().fromJson(json, NetworkDetails.class);
    }

    @Override
    public String toString() {
        return "NetworkDetails{msisdn='" + msisdn + "', carrier='" + carrier + "'}";
    }
}
