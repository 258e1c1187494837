/*
 * Error handler that logs only the permission flag it was built with, not the error itself.
 */
package com.valsaro.pets.activity

import timber.log.Timber

internal class MainActivityBeaconCheckErrorConsumer(
    private val permissionAccepted: Boolean,
) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.d("checkAndStartBeaconService returned $permissionAccepted")
    }
}
