package com.valsaro.pr.eventcollector.jobs;

/**
 * A unit of work that the EventManager queues and runs on its job thread.
 */
public abstract class Job {

    public String name;
    protected int jobId;

    public String getName() {
        return name;
    }

    /**
     * @return true when the job found that sending must stop until a new DAT arrives.
     */
    public boolean terminateScheduling() {
        return false;
    }

    public abstract void runJob();
}
