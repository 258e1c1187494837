package com.valsaro.pr.eventcollector.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped entry that sends the event types starting with eventTypePattern to a queue.
 */
public class EventMapping {

    @Expose
    @SerializedName(value="event_type_pattern")
    private String eventTypePattern;

    @Expose
    @SerializedName(value="queue")
    private String queueName;

    public String getEventTypePattern() {
        return eventTypePattern;
    }

    public String getQueueName() {
        return queueName;
    }
}
