/*
 * Error handler that only logs a pet-fetch failure at debug level.
 */
package com.valsaro.pets.activity

import timber.log.Timber

internal object MainActivityAddListenersErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.d("Error getting pets $error")
    }
}
