/*
 * Plain holder for one push approval request's server fields, with a getter and a setter per field
 * and no checks or conversions.
 */
package com.valsaro.pushhandlersdk.model;

/**
 * A push approval request as the server holds it: its status, whether it has expired, when it
 * was created and expires, its description and the session it belongs to.
 */
public class PushRequestResponse {

    private String status;
    /**
     * Its accessors are getIsExpired and setIsExpired, named after the field as it stands.
     */
    private boolean isExpired;
    /**
     * Both times are kept as the strings received; nothing here parses them.
     */
    private String expiresIn;
    private String createdAt;
    private String statusDescription;
    private String contextSessionId;

    /**
     * Leaves every string null and isExpired false; the other constructor sets only status.
     */
    public PushRequestResponse() {
    }

    public PushRequestResponse(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getContextSessionId() {
        return contextSessionId;
    }

    public void setContextSessionId(String contextSessionId) {
        this.contextSessionId = contextSessionId;
    }
}
