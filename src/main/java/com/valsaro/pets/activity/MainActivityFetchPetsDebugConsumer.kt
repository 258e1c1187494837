/*
 * Error handler that logs a pet-fetch failure at debug level and does nothing else.
 */
package com.valsaro.pets.activity

import timber.log.Timber

internal object MainActivityFetchPetsDebugConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.d("Error getting pets $error")
    }
}
