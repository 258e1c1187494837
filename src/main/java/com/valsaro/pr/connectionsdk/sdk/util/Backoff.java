package com.valsaro.pr.connectionsdk.sdk.util;

import java.util.Random;

/**
 * Exponential backoff with jitter for retried requests. The n-th wait (n from 0) is
 * (2^n + initialSeconds) seconds, varied randomly by +/- jitter (a fraction), so it is always
 * positive.
 */
public class Backoff {
    public static final int DEFAULT_RETRIES = 3;
    private static final int MAX_EXPONENT = 10;

    private final int initialSeconds;
    private final double jitter;
    private final Random random = new Random();
    private int retries = DEFAULT_RETRIES;
    private int attempt = 0;

    public Backoff(int initialSeconds, double jitter) {
        this.initialSeconds = initialSeconds;
        this.jitter = jitter;
    }

    public int getRetries() {
        return retries;
    }

    public long nextBackoffInMills() {
        long base = ((1L << Math.min(attempt, MAX_EXPONENT)) + initialSeconds) * 1000L;
        attempt++;
        double factor = 1.0 + jitter * (2 * random.nextDouble() - 1);
        return Math.max(1L, (long) (base * factor));
    }
}
