package com.valsaro.pushhandlersdk.model;

/**
 * Reply of the push status update: the status now held for the request and the request id.
 */
public class PushStatusResponse {

    private String status;
    private String requestId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
