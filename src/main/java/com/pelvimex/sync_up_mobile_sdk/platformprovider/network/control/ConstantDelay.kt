/*
 * Retry delay that ignores the retry count and returns the fixed duration in milliseconds.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import org.joda.time.Duration

class ConstantDelay(private val delay: Duration) : RetryStrategy {

    override fun delay(retries: Int) = delay.millis
}
