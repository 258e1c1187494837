/*
 * Logs a pet-loading failure at debug level, without the throwable's details.
 */
package com.valsaro.pets.fragment

import io.reactivex.functions.Consumer

import timber.log.Timber

object PetsLoadErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.d("Error getting pets.")
    }

}
