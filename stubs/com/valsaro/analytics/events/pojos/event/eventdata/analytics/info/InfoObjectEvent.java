// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;
import com.valsaro.myaccount.events.pojos.collector.event.SoftwareInfo;
import com.valsaro.shared.events.pojos.event.eventdata.sessionaware.EventDataWithSession;

/** An info event about the device, app or user. */
public class InfoObjectEvent extends EventDataWithSession {
    @SerializedName("component_id")
    private String componentId;
    @SerializedName("analytics_sdk")
    private SoftwareInfo analyticsSdk;
    @SerializedName("trigger_event_reference")
    private TriggerEventReference triggerEventReference;

    public String getComponentId() { return componentId; }
    public InfoObjectEvent withComponentId(String componentId) { this.componentId = componentId; return this; }
    public InfoObjectEvent withAnalyticsSdk(SoftwareInfo analyticsSdk) { this.analyticsSdk = analyticsSdk; return this; }
    public InfoObjectEvent withTriggerEventReference(TriggerEventReference triggerEventReference) { this.triggerEventReference = triggerEventReference; return this; }
}
