// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics;

/** An analytics event that happened on a page. */
public class AnalyticsEventWithPage extends AnalyticsEvent {
    private PageViewReference sourcePageViewReference;

    public PageViewReference getSourcePageViewReference() { return sourcePageViewReference; }
    public void setSourcePageViewReference(PageViewReference sourcePageViewReference) { this.sourcePageViewReference = sourcePageViewReference; }
    public AnalyticsEventWithPage withSourcePageViewReference(PageViewReference sourcePageViewReference) { this.sourcePageViewReference = sourcePageViewReference; return this; }
}
