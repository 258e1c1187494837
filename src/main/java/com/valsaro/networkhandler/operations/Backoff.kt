package com.valsaro.networkhandler.operations

import java.util.Random

/**
 * Exponential backoff with jitter for retried network calls.
 *
 * The n-th wait (n from 0) is (2^n + initialSeconds) seconds, varied randomly by +/- jitter
 * (a fraction, e.g. 0.5 for +/-50%), so it is always positive.
 *
 * @param initialSeconds seconds added to every wait
 * @param jitter fraction by which each wait varies
 */
class Backoff(private val initialSeconds: Int, private val jitter: Double) {

    /** How many times a failed call is retried. */
    var retries = DEFAULT_RETRIES

    private var attempt = 0
    private val random = Random()

    fun nextBackoffInMills(): Long {
        val base = ((1L shl attempt.coerceAtMost(MAX_EXPONENT)) + initialSeconds) * 1000L
        attempt++
        val factor = 1.0 + jitter * (2 * random.nextDouble() - 1)
        return (base * factor).toLong().coerceAtLeast(1L)
    }

    companion object {
        const val DEFAULT_RETRIES = 3
        private const val MAX_EXPONENT = 10
    }
}
