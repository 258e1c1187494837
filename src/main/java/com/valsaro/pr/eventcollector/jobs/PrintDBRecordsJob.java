/*
 * Reads every row through the DAO and writes one debug line per event with its id, name, insert
 * time in seconds and JSON body. It uses the database given at construction, not one set on a
 * context job.
 */
package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.EventCollectorDatabase;
import com.valsaro.pr.eventcollector.models.EventReference;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

/**
 * Logs every queued event.
 */
public class PrintDBRecordsJob extends Job {

    private final EventCollectorDatabase database;

    public PrintDBRecordsJob(EventCollectorDatabase database) {
        this.name = "PrintDBRecordsJob";
        this.jobId = 1004;
        this.database = database;
    }

    @Override
    public void runJob() {
        for (EventReference event : database.getEventDao().selectAllEvents()) {
            CsdkLog.d(String.format("Event %d %s at %d: %s", event.id, event.eventName, event.insertTime, event.jsonStr));
        }
    }
}
