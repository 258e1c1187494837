/*
 * Clears the whole queue with one nukeTable call on the database set before the job runs, and
 * records nothing in the history.
 */
package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.config.EventCollectorConfig;

/**
 * Removes every queued event.
 */
public class RemoveEventsJob extends ContextDBJob {

    public RemoveEventsJob(EventCollectorConfig config) {
        this.name = "RemoveEventsJob";
        this.jobId = 1003;
    }

    @Override
    public void runJob() {
        db.getEventDao().nukeTable();
    }
}
