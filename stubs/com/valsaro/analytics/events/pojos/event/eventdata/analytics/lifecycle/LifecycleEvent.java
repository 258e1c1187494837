// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.myaccount.events.pojos.collector.event.SoftwareInfo;
import com.valsaro.shared.events.pojos.event.eventdata.sessionaware.EventDataWithSession;

/** A lifecycle event of a component. */
public class LifecycleEvent extends EventDataWithSession {
    @SerializedName("component_id")
    private String componentId;
    @SerializedName("analytics_sdk")
    private SoftwareInfo analyticsSdk;

    public String getComponentId() { return componentId; }
    public void setComponentId(String componentId) { this.componentId = componentId; }
    public LifecycleEvent withAnalyticsSdk(SoftwareInfo analyticsSdk) { this.analyticsSdk = analyticsSdk; return this; }
}
