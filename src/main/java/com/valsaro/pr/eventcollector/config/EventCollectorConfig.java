/*
 * Holds the event collector settings that Gson parses from JSON: a list of named queues, and a
 * list of event mappings that tie an event-type pattern to a queue name. Lookups run in two steps.
 * The event type is first matched against the mappings in list order, and the mapping's queue name
 * is then resolved to a Queue by exact name. Endpoint, age and length limits are read from that
 * Queue. getCurrentFilters turns the mappings into ExpiredEventFilters, and isValidConfig reports
 * whether both lists are present and non-empty.
 */
package com.valsaro.pr.eventcollector.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.pr.eventcollector.jobs.ExpiredEventFilter;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventCollectorConfig implements Serializable {

    /**
     * Not final, so it can be reassigned at runtime; getUrlForEventType returns whatever value it
     * holds when no mapping applies.
     */
    public static String DEFAULT_ANALYTICS_END_POINT = "https://collector.example/collector/0.5";

    public static final String DEFAULT_ANALYTICS_PROD_END_POINT = "https://collector.example/collector/0.5";
    public static final String DEFAULT_ANALYTICS_PREPROD_END_POINT = "https://preview.collector.example/collector/0.5";
    public static final int DEFAULT_ENVELOPE_SIZE = 50;
    public static final long MIN_LATENCY = 21600000L;

    /**
     * Field initializers act as defaults when a key is missing from the JSON, since Gson builds
     * the object through its no-arg constructor.
     */
    @Expose
    @SerializedName(value="event_collector_sending")
    private boolean sendingEnabled = true;

    @Expose
    @SerializedName(value="keep_alive")
    private boolean keepAlive = true;

    @Expose
    @SerializedName(value="queues")
    private List<Queue> queues;

    @Expose
    @SerializedName(value="event_mappings")
    private List<EventMapping> eventMappings;

    @Expose
    @SerializedName(value="envelope_size")
    private int envelopeSize = DEFAULT_ENVELOPE_SIZE;

    @Expose
    @SerializedName(value="min_latency")
    private long minLatency = MIN_LATENCY;


    public boolean eventCollectorSending() {
        return sendingEnabled;
    }

    /**
     * Returns the named queue's duration, or Integer.MAX_VALUE widened to long when the name is
     * null or no queue carries it.
     */
    public long getCollectionDuration(String queueName) {
        long collectionDuration = Integer.MAX_VALUE;
        if (queueName != null) {
            for (Queue queue : getQueues()) {
                if (queueName.equals(queue.getName())) {
                    collectionDuration = queue.getCollectionDuration();
                    break;
                }
            }
        }
        return collectionDuration;
    }

    /**
     * Builds one filter per mapping. A mapping whose queue name resolves to no queue throws on
     * getMaxAge, so it is logged and skipped, and the list can be shorter than the mappings.
     * Returns an empty list when there are no mappings.
     */
    public List<ExpiredEventFilter> getCurrentFilters() {
        List<EventMapping> eventMappings = getEventMappings();
        List<ExpiredEventFilter> filters = new ArrayList<>();
        if (eventMappings != null) {
            for (EventMapping mapping : eventMappings) {
                try {
                    ExpiredEventFilter expiredEventFilter = new ExpiredEventFilter();
                    expiredEventFilter.filter = mapping.getEventTypePattern();
                    expiredEventFilter.maxAge = getQueueForQueueNamed(mapping.getQueueName()).getMaxAge();
                    expiredEventFilter.maxQueueLength = getQueueForQueueNamed(mapping.getQueueName())
                            .getMaxQueueLength();
                    filters.add(expiredEventFilter);
                } catch (Exception error) {
                    CsdkLog.e("Error in config.  This should not happen which means we got an invalid config from server.");
                }
            }
        }
        return filters;
    }

    public String getEndPointForQueue(String queueName) {
        String url = null;
        if (queueName != null) {
            for (Queue queue : getQueues()) {
                if (queueName.equals(queue.getName())) {
                    url = queue.getEndpointUrl();
                    break;
                }
            }
        }
        return url;
    }

    /**
     * Values of zero or below fall back to the default, e.g. a server value of -1 yields 50.
     */
    public int getEnvelopeSize() {
        return envelopeSize <= 0 ? DEFAULT_ENVELOPE_SIZE : envelopeSize;
    }

    public List<EventMapping> getEventMappings() {
        return eventMappings;
    }

    public boolean getKeepAlive() {
        return keepAlive;
    }

    public long getMinLatency() {
        return minLatency;
    }

    /**
     * Uses String.matches, so the pattern must match the whole event type as a regex: "click.*"
     * matches "click_button" but "click" does not. The first matching mapping wins, and null comes
     * back when none matches or its queue name is unknown.
     */
    public Queue getQueueForEventTypeStr(String eventTypeStr) {
        Queue latestQueue = null;
        if (eventTypeStr != null) {
            List<EventMapping> eventMappings = getEventMappings();
            if (eventMappings != null) {
                for (EventMapping mapping : eventMappings) {
                    if (eventTypeStr.matches(mapping.getEventTypePattern())) {
                        latestQueue = getQueueForQueueNamed(mapping.getQueueName());
                        break;
                    }
                }
            }
        }
        return latestQueue;
    }


    public Queue getQueueForQueueNamed(String queueNameStr) {
        Queue latestQueue = null;
        if (queueNameStr != null) {
            for (Queue queue : getQueues()) {
                if (queueNameStr.equals(queue.getName())) {
                    latestQueue = queue;
                    break;
                }
            }
        }
        return latestQueue;
    }

    public List<Queue> getQueues() {
        return queues;
    }

    /**
     * Unlike getQueueForEventTypeStr, this tests the pattern as a literal substring, so "click"
     * matches "click_button" while "click.*" does not. If a mapping matches but its queue name is
     * unknown, the result is null, not the default endpoint.
     */
    public String getUrlForEventType(String eventTypeStr) {
        if (eventTypeStr != null) {
            List<EventMapping> eventMappings = getEventMappings();
            if (eventMappings != null) {
                for (EventMapping mapping : eventMappings) {
                    if (eventTypeStr.contains(mapping.getEventTypePattern())) {
                        return getEndPointForQueue(mapping.getQueueName());
                    }
                }
            }
        }
        return DEFAULT_ANALYTICS_END_POINT;
    }

    public boolean isValidConfig() {
        if (queues != null && queues.size() > 0) {
            if (eventMappings != null && eventMappings.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
