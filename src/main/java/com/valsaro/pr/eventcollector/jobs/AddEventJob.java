/*
 * Turns each posted ClientSideEvent into an EventReference row, serialized with Gson and stamped
 * with its insert time. Each insertion is recorded in the history with its database id.
 * hasEnvelope 0 marks the row as a bare event.
 */
package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.history.EventCollectorHistory;
import com.valsaro.pr.eventcollector.models.EventReference;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.util.List;

/**
 * Stores ClientSideEvents in the queue, as JSON, keyed by their event type.
 */
public class AddEventJob extends GsonJob {

    public List<ClientSideEvent> clientSideEvents;
    private final EventCollectorConfig config;

    public AddEventJob(EventCollectorConfig config) {
        this.name = "AddEventJob";
        this.jobId = 1001;
        this.config = config;
    }

    @Override
    public void runJob() {
        if (clientSideEvents == null) {
            return;
        }
        for (ClientSideEvent event : clientSideEvents) {
            // Events without a type are skipped rather than stored, because the type becomes the
            // filter that SendEventsJob maps to an endpoint.
            if (event == null || event.getEventType() == null) {
                CsdkLog.e("Dropping an event without event type.");
                continue;
            }
            EventReference reference = new EventReference();
            reference.eventName = event.getEventType();
            reference.filter = event.getEventType();
            reference.jsonStr = gson.toJson(event);
            // Integer division keeps whole seconds, so 1234567 ms is stored as 1234.
            reference.insertTime = System.currentTimeMillis() / 1000L;
            reference.hasEnvelope = 0;
            long id = db.getEventDao().insertEvent(reference);
            EventCollectorHistory.insert(reference, id);
        }
    }
}
