/*
 * Retry delay that grows by one fixed step per retry: with the default 5 s, retry 3 waits 15000 ms
 * and retry 0 waits nothing.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import org.joda.time.Duration

class LinearBackoff(private val duration: Duration = Duration.standardSeconds(5)) : RetryStrategy {

    override fun delay(retries: Int) = retries * duration.millis
}
