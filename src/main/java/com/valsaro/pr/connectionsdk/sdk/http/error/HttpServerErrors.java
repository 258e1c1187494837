package com.valsaro.pr.connectionsdk.sdk.http.error;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The 5xx statuses after which a request is worth retrying.
 */
public class HttpServerErrors {
    private static final HttpServerErrors instance = new HttpServerErrors();

    /** 500 Internal Server Error, 502 Bad Gateway, 503 Service Unavailable, 504 Gateway Timeout. */
    private final Set<Integer> retryCodes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(500, 502, 503, 504)));

    public static HttpServerErrors getInstance() {
        return instance;
    }

    public Set<Integer> getRetryCodes() {
        return retryCodes;
    }
}
