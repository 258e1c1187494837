/*
 * Logs a failed LED turn-on at debug level, dropping the throwable.
 */
package com.valsaro.pets.fragment

import io.reactivex.functions.Consumer

import timber.log.Timber

object TurnOnLedErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.d("Error turning on LED")
    }
}
