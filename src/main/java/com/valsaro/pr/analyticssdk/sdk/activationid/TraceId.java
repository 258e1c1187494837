package com.valsaro.pr.analyticssdk.sdk.activationid;

import java.util.UUID;

/**
 * The id of the current app launch, sent in the session info of every event.
 */
public class TraceId {
    private static final TraceId instance = new TraceId();
    private volatile UUID traceId;

    private TraceId() {
    }

    public static TraceId getInstance() {
        return instance;
    }

    public UUID getTraceId() {
        return traceId;
    }

    public void setTraceId(UUID traceId) {
        this.traceId = traceId;
    }
}
