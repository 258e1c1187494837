/*
 * Error consumer that discards every Throwable it receives without logging it.
 */
package com.valsaro.pets.fragment

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer4 : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        // Ignore
    }
}
