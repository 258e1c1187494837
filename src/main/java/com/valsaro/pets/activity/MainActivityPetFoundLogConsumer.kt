/*
 * Error handler that logs the nearby-event stream error's message under a fixed tag.
 */
package com.valsaro.pets.activity

import com.valsaro.pets.util.SuperLog

internal object MainActivityPetFoundLogConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        SuperLog.dTag("Pet found event handling", "Error is ${error.message}")
    }
}
