// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics;

import com.google.gson.annotations.SerializedName;
import com.valsaro.myaccount.events.pojos.collector.event.SoftwareInfo;
import com.valsaro.shared.events.pojos.event.eventdata.sessionaware.EventDataWithSession;

/** An analytics event of a component. */
public class AnalyticsEvent extends EventDataWithSession {
    @SerializedName("component_id")
    private String componentId;
    @SerializedName("campaign_id")
    private String campaignId;
    @SerializedName("analytics_sdk")
    private SoftwareInfo analyticsSdk;
    @SerializedName("duration")
    private Long duration;

    public String getComponentId() { return componentId; }
    public String getCampaignId() { return campaignId; }
    public Long getDuration() { return duration; }
    public void setComponentId(String componentId) { this.componentId = componentId; }
    public void setDuration(Long duration) { this.duration = duration; }
    public AnalyticsEvent withComponentId(String componentId) { this.componentId = componentId; return this; }
    public AnalyticsEvent withCampaignId(String campaignId) { this.campaignId = campaignId; return this; }
    public AnalyticsEvent withAnalyticsSdk(SoftwareInfo analyticsSdk) { this.analyticsSdk = analyticsSdk; return this; }
}
