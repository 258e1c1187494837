// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageIdentity;

/** A page started loading. */
public class PageFetchStart extends LifecycleEvent {
    @SerializedName("page_identity")
    private PageIdentity pageIdentity;

    public PageIdentity getPageIdentity() { return pageIdentity; }
    public PageFetchStart withPageIdentity(PageIdentity pageIdentity) { this.pageIdentity = pageIdentity; return this; }
    public PageFetchStart withComponentId(String componentId) { setComponentId(componentId); return this; }
}
