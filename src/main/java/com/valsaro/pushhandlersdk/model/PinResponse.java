package com.valsaro.pushhandlersdk.model;

/**
 * Reply of the PIN validation: the HTTP status and, for a rejected PIN, the error body.
 */
public class PinResponse {

    private int statusCode;
    private String error;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
