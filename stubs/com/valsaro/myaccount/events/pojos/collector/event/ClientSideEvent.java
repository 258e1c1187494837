// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.events.pojos.collector.event;

import com.google.gson.annotations.SerializedName;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.BaseEventData;

import java.util.Date;

/** One event as the event collector stores and sends it. */
public class ClientSideEvent {
    @SerializedName("event_type")
    private String eventType;
    @SerializedName("event_data")
    private BaseEventData eventData;
    @SerializedName("timestamp")
    private Date timestamp;
    @SerializedName("client_version")
    private String clientVersion;
    @SerializedName("location_lat")
    private Double locationLat;
    @SerializedName("location_long")
    private Double locationLong;

    public String getEventType() { return eventType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public BaseEventData getEventData() { return eventData; }
    public void setEventData(BaseEventData eventData) { this.eventData = eventData; }
    public Date getTimestamp() { return timestamp; }
    public void setTimestamp(Date timestamp) { this.timestamp = timestamp; }
    public void setClientVersion(String clientVersion) { this.clientVersion = clientVersion; }

    public ClientSideEvent withEventType(String eventType) { this.eventType = eventType; return this; }
    public ClientSideEvent withEventData(BaseEventData eventData) { this.eventData = eventData; return this; }
    public ClientSideEvent withTimestamp(Date timestamp) { this.timestamp = timestamp; return this; }
    public ClientSideEvent withClientVersion(String clientVersion) { this.clientVersion = clientVersion; return this; }
    public ClientSideEvent withLocationLat(Double locationLat) { this.locationLat = locationLat; return this; }
    public ClientSideEvent withLocationLong(Double locationLong) { this.locationLong = locationLong; return this; }
}
