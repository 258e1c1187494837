package com.valsaro.pr.analyticssdk.sdk.event;

/**
 * The campaign id of the card treatment the user is seeing; added to events until the next send.
 */
public class CardTreatment {
    private static final CardTreatment instance = new CardTreatment();
    private volatile String campaignId;

    public static CardTreatment getInstance() {
        return instance;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }
}
