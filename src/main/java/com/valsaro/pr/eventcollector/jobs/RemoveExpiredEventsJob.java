/*
 * For each currently configured filter, loads the events the DAO selects for its prefix pattern
 * and a cutoff time of nowSec minus maxAge. It deletes them and records them in the history with
 * the reason "Expired".
 */
package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.config.EventCollectorConfig;
import com.valsaro.pr.eventcollector.history.EventCollectorHistory;
import com.valsaro.pr.eventcollector.models.EventReference;

import java.util.Arrays;
import java.util.List;

/**
 * Removes the events older than the maxAge of their filter.
 */
public class RemoveExpiredEventsJob extends ContextDBJob {

    private final EventCollectorConfig config;

    public RemoveExpiredEventsJob(EventCollectorConfig config) {
        this.name = "RemoveExpiredEventsJob";
        this.jobId = 1006;
        this.config = config;
    }

    @Override
    public void runJob() {
        if (config == null) {
            return;
        }
        long nowSec = System.currentTimeMillis() / 1000L;
        for (ExpiredEventFilter filter : config.getCurrentFilters()) {
            // The cutoff is in seconds, like insertTime: for example, a current time of 5000 and a
            // maxAge of 3600 give a cutoff of 1400.
            List<EventReference> expired = Arrays.asList(db.getEventDao()
                    .loadRemovalCandidatesEvents(filter.filter + "%", nowSec - filter.maxAge, Integer.MAX_VALUE));
            // Skips the delete and the history entry when no event matched.
            if (!expired.isEmpty()) {
                db.getEventDao().deleteEvents(expired);
                EventCollectorHistory.remove(expired, System.currentTimeMillis(), "Expired");
            }
        }
    }
}
