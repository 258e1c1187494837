// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.events.pojos.collector.event.eventdata;

/** The payload of a ClientSideEvent. */
public class BaseEventData {
    private String clientEventId;
    private String experienceCloudId;

    public String getClientEventId() { return clientEventId; }

    public BaseEventData withClientEventId(String clientEventId) { this.clientEventId = clientEventId; return this; }
    public BaseEventData withExperienceCloudId(String experienceCloudId) { this.experienceCloudId = experienceCloudId; return this; }
}
