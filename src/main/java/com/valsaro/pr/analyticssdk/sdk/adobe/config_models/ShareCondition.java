package com.valsaro.pr.analyticssdk.sdk.adobe.config_models;

import com.google.gson.annotations.SerializedName;

/**
 * Whether an Adobe event is shared, and under which conditions.
 */
public class ShareCondition {

    @SerializedName("enable")
    private boolean enable;

    @SerializedName("conditions")
    private Conditions conditions;

    public boolean getEnable() {
        return enable;
    }

    public Conditions getConditions() {
        return conditions;
    }
}
