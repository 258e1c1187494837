package com.valsaro.datsdk.network.details.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the network-details call: the transaction and the device's DH public key, which the
 * following token call presents again.
 */
public class NetworkDetailsRequest {

    @SerializedName("trans_id")
    private String transId;

    @SerializedName("Device_PK")
    private String publicKey;

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
