/*
 * Success handler that accepts a Unit result and does nothing.
 */
package com.valsaro.pets.activity

import kotlin.Unit

internal object MainActivityFetchPetsDoneConsumer : io.reactivex.functions.Consumer<Unit> {
    override fun accept(it: Unit) {
    }
}
