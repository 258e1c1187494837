/*
 * Blocks the caller by waiting on an RxJava timer until it fires.
 */
package com.pelvimex.sync_up_mobile_sdk.utils

import io.reactivex.Completable
import java.util.concurrent.TimeUnit

object RxDelayer : IDelayer {
    override fun blockFor(millis: Long) {
        Completable.timer(millis, TimeUnit.MILLISECONDS).blockingAwait()
    }
}
