/*
 * Error consumer that silently discards every Throwable it receives.
 */
package com.valsaro.pets.fragment

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        //do nothing
    }
}
