// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.events.pojos.collector.event.eventdata;

import com.google.gson.annotations.SerializedName;

/** The payload of a ClientSideEvent. */
public class BaseEventData {
    @SerializedName("client_event_id")
    private String clientEventId;
    @SerializedName("experience_cloud_id")
    private String experienceCloudId;

    public String getClientEventId() { return clientEventId; }

    public BaseEventData withClientEventId(String clientEventId) { this.clientEventId = clientEventId; return this; }
    public BaseEventData withExperienceCloudId(String experienceCloudId) { this.experienceCloudId = experienceCloudId; return this; }
}
