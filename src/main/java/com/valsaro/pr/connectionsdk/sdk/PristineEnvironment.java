package com.valsaro.pr.connectionsdk.sdk;

/**
 * A header that routes secure requests to a particular backend environment.
 */
public class PristineEnvironment {
    private final String headerName;
    private final String headerValue;

    public PristineEnvironment(String headerName, String headerValue) {
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getHeaderValue() {
        return headerValue;
    }
}
