/*
 * Error handler that logs the throwable at error level, then a fixed debug message.
 */
package com.valsaro.pets.activity

import timber.log.Timber

internal object MainActivityFetchPetsErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
        Timber.d("Unable to fetch pets")
    }
}
