package com.valsaro.pr.analyticssdk.sdk.activationid;

import java.util.UUID;

/**
 * The id of the current app activation, sent in the session info of every event.
 */
public class ActivationId {
    private static final ActivationId instance = new ActivationId();
    private volatile UUID activationUuid;

    private ActivationId() {
    }

    public static ActivationId getInstance() {
        return instance;
    }

    public UUID getActivationUuid() {
        return activationUuid;
    }

    public void setActivationUuid(UUID activationUuid) {
        this.activationUuid = activationUuid;
    }
}
