// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** The event that triggered an info event. */
public class TriggerEventReference {
    @SerializedName("client_event_id")
    private String clientEventId;
    @SerializedName("event_type")
    private String eventType;

    public TriggerEventReference withClientEventId(String clientEventId) { this.clientEventId = clientEventId; return this; }
    public TriggerEventReference withEventType(String eventType) { this.eventType = eventType; return this; }
}
