package com.valsaro.pr.eventcollector.history;

/**
 * POJO object that keeps track of different parameters. Timestamp is to keep track of time of events.
 * Action keeps track of what type of action is being done/what type of function was called.
 * Name is the name of the event.
 * Data is the data that is being added/removed from the collector.
 */

public final class EventCollectoryHistoryItem {
    /**
     * Holds the event id, the inserted row id for Insert entries, or -1 for Scheduler entries.
     */
    private long id;
    private String name;
    private long timestamp;
    private String action;
    private String data;

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    void setAction(String action) {
        this.action = action;
    }

    void setData(String data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
