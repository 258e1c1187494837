package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

import org.joda.time.Duration

/**
 * Options for retry api configuration.
 */
data class RetryOptions(

        val maxCount: Int? = null,
        val maxDelay: Duration? = null,
        val strategy: RetryStrategy? = null,

        /**
         * Flag to indicate whether a configured one-shot
         * request should retry.
         */
        val oneShot: Boolean? = null)
