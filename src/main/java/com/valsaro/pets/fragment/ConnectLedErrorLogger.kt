/*
 * Error handler for the LED-state read that ConnectedDeviceListener starts; it logs a fixed debug
 * message and drops the throwable.
 */
package com.valsaro.pets.fragment

import io.reactivex.functions.Consumer

import timber.log.Timber

object ConnectLedErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.d("error getting LED state to Device Light State update.")
    }
}
