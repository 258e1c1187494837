// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics;

import com.google.gson.annotations.SerializedName;

/** An analytics event that happened on a page. */
public class AnalyticsEventWithPage extends AnalyticsEvent {
    @SerializedName("source_page_view_reference")
    private PageViewReference sourcePageViewReference;

    public PageViewReference getSourcePageViewReference() { return sourcePageViewReference; }
    public void setSourcePageViewReference(PageViewReference sourcePageViewReference) { this.sourcePageViewReference = sourcePageViewReference; }
    public AnalyticsEventWithPage withSourcePageViewReference(PageViewReference sourcePageViewReference) { this.sourcePageViewReference = sourcePageViewReference; return this; }
}
