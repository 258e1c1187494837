/*
 * Queues a JSON string supplied by the caller under the given event type, with its insert time in
 * seconds, and records the insertion in the history. hasEnvelope 1 marks the row as carrying its
 * own envelope.
 */
package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.history.EventCollectorHistory;
import com.valsaro.pr.eventcollector.models.EventReference;

/**
 * Stores an event that is already a JSON envelope; it is sent as it is.
 */
public class AddJsonEventJob extends GsonJob {

    public String jsonStr;
    public String eventType;

    public AddJsonEventJob() {
        this.name = "AddJsonEventJob";
        this.jobId = 1002;
    }

    @Override
    public void runJob() {
        // Both values are required: if either is null, nothing is stored and no error is raised.
        if (jsonStr == null || eventType == null) {
            return;
        }
        EventReference reference = new EventReference();
        reference.eventName = eventType;
        reference.filter = eventType;
        reference.jsonStr = jsonStr;
        reference.insertTime = System.currentTimeMillis() / 1000L;
        reference.hasEnvelope = 1;
        long id = db.getEventDao().insertEvent(reference);
        EventCollectorHistory.insert(reference, id);
    }
}
