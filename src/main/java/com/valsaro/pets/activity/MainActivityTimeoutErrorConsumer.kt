/*
 * Error handler for the timeout timer that ignores errors.
 */
package com.valsaro.pets.activity

internal object MainActivityTimeoutErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        //Nothing
    }
}
