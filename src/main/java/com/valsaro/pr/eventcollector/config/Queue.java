/*
 * Holds one queue's settings as read from JSON keys, with setters for building it in code.
 * EventCollectorConfig finds a queue by exact, case-sensitive name and reads its endpoint,
 * collection duration, and age and length limits from it.
 */
package com.valsaro.pr.eventcollector.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Queue {

    @Expose
    @SerializedName(value="name")
    private String name;

    /**
     * Stays 0 when the key is absent. The config's Integer.MAX_VALUE fallback applies only when no
     * queue has the requested name, not to a zero value here.
     */
    @Expose
    @SerializedName(value="collection_duration")
    private int collectionDuration;

    @Expose
    @SerializedName(value="max_age")
    private int maxAge;

    @Expose
    @SerializedName(value="max_queue_length")
    private int maxQueueLength;

    @Expose
    @SerializedName(value="endpoint")
    private String endpointUrl;

    public int getCollectionDuration() {
        return collectionDuration;
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxQueueLength() {
        return maxQueueLength;
    }

    public String getName() {
        return name;
    }

    public void setCollectionDuration( int collectionDuration ) {
        this.collectionDuration = collectionDuration;
    }

    public void setEndpointUrl( String endpointUrl ) {
        this.endpointUrl = endpointUrl;
    }

    public void setMaxAge( int maxAge ) {
        this.maxAge = maxAge;
    }

    public void setMaxQueueLength( int maxQueueLength ) {
        this.maxQueueLength = maxQueueLength;
    }

    public void setName( String name ) {
        this.name = name;
    }
}
