/*
 * Retry delay that grows as a power of the retry count, in configurable time units.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong

class ExponentialBackoff(private val base: Float = 2F,
                         private val units: TimeUnit = TimeUnit.SECONDS)
    : RetryStrategy {

    /**
     * Rounding happens before unit conversion, so with defaults retries 3 gives 2^3 = 8 s = 8000
     * ms, while base 1.5 and retries 1 rounds 1.5 up to 2 s.
     */
    override fun delay(retries: Int) =
            units.toMillis(
                    base.pow(retries).roundToLong())
}
