// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.activity;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageViewReference;
import com.valsaro.myaccount.events.pojos.collector.event.SoftwareInfo;
import com.valsaro.shared.events.pojos.event.eventdata.sessionaware.EventDataWithSession;

/** A page view (start, stop or Adobe view) of a component. */
public class PageViewStop extends EventDataWithSession {
    @SerializedName("component_id")
    private String componentId;
    @SerializedName("duration")
    private Long duration;
    @SerializedName("source_page_view_reference")
    private PageViewReference sourcePageViewReference;
    @SerializedName("analytics_sdk")
    private SoftwareInfo analyticsSdk;

    public String getComponentId() { return componentId; }
    public Long getDuration() { return duration; }
    public PageViewReference getSourcePageViewReference() { return sourcePageViewReference; }
    public void setComponentId(String componentId) { this.componentId = componentId; }
    public void setDuration(Long duration) { this.duration = duration; }
    public void setSourcePageViewReference(PageViewReference sourcePageViewReference) { this.sourcePageViewReference = sourcePageViewReference; }
    public PageViewStop withDuration(Long duration) { this.duration = duration; return this; }
    public PageViewStop withSourcePageViewReference(PageViewReference sourcePageViewReference) { this.sourcePageViewReference = sourcePageViewReference; return this; }
    public PageViewStop withAnalyticsSdk(SoftwareInfo analyticsSdk) { this.analyticsSdk = analyticsSdk; return this; }
}
