/*
 * Maps one config entry with Gson: each SerializedName binds a snake_case JSON key to the private
 * field below it.
 */
package com.valsaro.pr.analyticssdk.sdk.adobe.config_models;

import com.google.gson.annotations.SerializedName;

/**
 * An event type that is shared with Adobe, and when.
 */
public class AdobeEvent {

    @SerializedName("event_type")
    private String eventType;

    /**
     * When the key is absent, the field keeps the primitive default, false.
     */
    @SerializedName("campaign_id_required")
    private boolean campaignIdRequired;

    /**
     * Null when the JSON omits share_condition, so check it before calling getEnable().
     */
    @SerializedName("share_condition")
    private ShareCondition shareCondition;

    public String getEventType() {
        return eventType;
    }

    public boolean getCampaignIdRequired() {
        return campaignIdRequired;
    }

    public ShareCondition getShareCondition() {
        return shareCondition;
    }
}
