package com.valsaro.pr.connectionsdk.sdk.http.error;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The 4xx statuses after which a request is worth retrying.
 */
public class HttpClientErrors {
    private static final HttpClientErrors instance = new HttpClientErrors();

    /** 408 Request Timeout, 429 Too Many Requests. */
    private final Set<Integer> retryCodes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(408, 429)));

    public static HttpClientErrors getInstance() {
        return instance;
    }

    public Set<Integer> getRetryCodes() {
        return retryCodes;
    }
}
