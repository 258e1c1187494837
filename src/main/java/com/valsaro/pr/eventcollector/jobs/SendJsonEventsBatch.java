package com.valsaro.pr.eventcollector.jobs;

/**
 * One send cycle as a single queued job: send the JSON envelopes and the events, then prune the
 * queue by length and by age.
 */
public class SendJsonEventsBatch extends ContextDBJob {

    public SendJsonEventsJob sendJsonEventsJob;
    public SendEventsJob sendEventsJob;
    public RemoveEventsOverQueueLengthJob removeEventsOverQueueLengthJob;
    public RemoveExpiredEventsJob removeExpiredEventsJob;
    private boolean terminate = false;

    public SendJsonEventsBatch() {
        this.name = "SendJsonEventsBatch";
        this.jobId = 1010;
    }

    @Override
    public boolean terminateScheduling() {
        return terminate;
    }

    @Override
    public void runJob() {
        for (ContextDBJob job : new ContextDBJob[]{sendJsonEventsJob, sendEventsJob,
                removeEventsOverQueueLengthJob, removeExpiredEventsJob}) {
            if (job != null) {
                job.setDb(db);
                job.setContext(context);
                job.runJob();
                terminate |= job.terminateScheduling();
            }
        }
    }
}
