// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageIdentity;

/** A page finished loading. */
public class PageFetchStop extends LifecycleEvent {
    @SerializedName("page_identity")
    private PageIdentity pageIdentity;
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_reason")
    private String statusReason;
    @SerializedName("duration")
    private Long duration;

    public PageIdentity getPageIdentity() { return pageIdentity; }
    public PageFetchStop withPageIdentity(PageIdentity pageIdentity) { this.pageIdentity = pageIdentity; return this; }
    public PageFetchStop withStatusCode(String statusCode) { this.statusCode = statusCode; return this; }
    public PageFetchStop withStatusReason(String statusReason) { this.statusReason = statusReason; return this; }
    public PageFetchStop withDuration(Long duration) { this.duration = duration; return this; }
    public PageFetchStop withComponentId(String componentId) { setComponentId(componentId); return this; }
}
