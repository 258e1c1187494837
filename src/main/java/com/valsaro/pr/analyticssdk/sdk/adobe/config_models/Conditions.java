package com.valsaro.pr.analyticssdk.sdk.adobe.config_models;

import com.google.gson.annotations.SerializedName;

/**
 * How often an event with the same id of the given UUID type is shared.
 */
public class Conditions {

    @SerializedName("uuid_type")
    private String uuidType;

    @SerializedName("frequency")
    private int frequency;

    public String getUuidType() {
        return uuidType;
    }

    public int getFrequency() {
        return frequency;
    }
}
