/*
 * Logs a failed LED-state read at debug level, including the throwable's text.
 */
package com.valsaro.pets.fragment

import io.reactivex.functions.Consumer

import timber.log.Timber

object PetSelectLedErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.d("getting led state failed with error: $t")
    }
}
