// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

/** The event that triggered an info event. */
public class TriggerEventReference {
    private String clientEventId;
    private String eventType;

    public TriggerEventReference withClientEventId(String clientEventId) { this.clientEventId = clientEventId; return this; }
    public TriggerEventReference withEventType(String eventType) { this.eventType = eventType; return this; }
}
