package com.valsaro.pr.connectionsdk.sdk.exception;

/**
 * The server answered with a status the SDK cannot handle; the body is kept in the message.
 */
public class BadHttpResponseException extends ConnectionSdkException {

    private final int statusCode;

    public BadHttpResponseException(String body, int statusCode) {
        super(String.format("Bad HTTP response %d: %s", statusCode, body));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
