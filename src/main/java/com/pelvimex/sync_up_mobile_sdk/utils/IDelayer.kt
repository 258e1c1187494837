package com.pelvimex.sync_up_mobile_sdk.utils

/**
 * Blocks the calling thread for a while (RetryInterceptor waits between attempts with it).
 */
interface IDelayer {
    fun blockFor(millis: Long)
}
