package com.valsaro.pr.eventcollector.jobs;

/**
 * Limits for the events whose type starts with filter: their maximum age in seconds and the
 * maximum number of them kept.
 */
public class ExpiredEventFilter {
    public String filter;
    public int maxAge;
    public int maxQueueLength;
}
