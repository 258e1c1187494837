package com.valsaro.pr.eventcollector.jobs;

/**
 * Does nothing itself: running it makes the EventManager check whether a send is due.
 */
public class TickleEventManagerJob extends Job {

    public TickleEventManagerJob() {
        this.name = "TickleEventManagerJob";
        this.jobId = 1007;
    }

    @Override
    public void runJob() {
    }
}
