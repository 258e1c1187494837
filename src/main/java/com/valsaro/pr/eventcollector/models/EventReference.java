package com.valsaro.pr.eventcollector.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One queued event. filter holds the event type that queries match with LIKE; jsonStr is the
 * event as JSON; hasEnvelope is 1 for events queued as ready JSON strings, 0 for ClientSideEvents;
 * insertTime is in seconds.
 */
@Entity
public class EventReference {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int hasEnvelope;
    public long insertTime;
    public String eventName;
    public String filter;
    public String jsonStr;
}
