/*
 * Drains the queue of events stored as ready JSON envelopes, sending each row's JSON alone to the
 * URL of its type, batch after batch, until a load returns no rows or a send fails.
 */
package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.models.EventReference;

import java.util.Collections;

/**
 * Sends the events queued as ready JSON envelopes, each as it is.
 */
public class SendJsonEventsJob extends SendEventsJob {

    public SendJsonEventsJob(EventCollectorConfig config) {
        super(config);
        this.name = "SendJsonEventsJob";
        this.jobId = 1009;
    }

    @Override
    public void runJob() {
        if (config == null) {
            return;
        }
        EventReference[] batch;
        // '%' lets every non-null filter through; each pass loads at most envelope-size rows with
        // hasEnvelope = 1.
        while ((batch = db.getEventDao().loadJSONEvents("%", config.getEnvelopeSize())).length > 0) {
            for (EventReference event : batch) {
                // The first false return ends the whole job and leaves the remaining rows queued.
                if (!send(config.getUrlForEventType(event.filter), event.jsonStr,
                        Collections.singletonList(event), String.valueOf(event.id))) {
                    return;
                }
            }
        }
    }
}
