package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import kotlin.math.min

/**
 * Strategy for determining the wait time between retry operations.
 */
interface RetryStrategy {

    /**
     * A null max means uncapped. Delay 8000 with max 5000 gives 5000.
     */
    fun cappedDelay(retries: Int, max: Long?) =
            if (max == null) delay(retries) else min(delay(retries), max)

    fun delay(retries: Int): Long
}
