/*
 * For each filter, counts the queued events that match its prefix pattern. When the count exceeds
 * maxQueueLength, it deletes exactly the excess and records the deleted events in the history with
 * the reason "QueueLength".
 */
package com.valsaro.pr.eventcollector.jobs;

import com.valsaro.pr.eventcollector.history.EventCollectorHistory;
import com.valsaro.pr.eventcollector.models.EventReference;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps at most maxQueueLength events of each filter, removing the oldest ones.
 */
public class RemoveEventsOverQueueLengthJob extends ContextDBJob {

    private final List<ExpiredEventFilter> filters;

    public RemoveEventsOverQueueLengthJob(List<ExpiredEventFilter> filters) {
        this.name = "RemoveEventsOverQueueLengthJob";
        this.jobId = 1005;
        this.filters = filters;
    }

    @Override
    public void runJob() {
        if (filters == null) {
            return;
        }
        for (ExpiredEventFilter filter : filters) {
            String pattern = filter.filter + "%";
            // For example, 120 matching events with a maxQueueLength of 100 give an excess of 20,
            // so the 20 rows the DAO returns are deleted. At or under the limit, nothing happens.
            int excess = db.getEventDao().countEventsOfType(pattern) - filter.maxQueueLength;
            if (excess > 0) {
                List<EventReference> oldest = Arrays.asList(db.getEventDao().loadEventsOldestEventsToLimit(pattern, excess));
                db.getEventDao().deleteEvents(oldest);
                EventCollectorHistory.remove(oldest, System.currentTimeMillis(), "QueueLength");
            }
        }
    }
}
