/*
 * Error handler for the pet fetch after a nearby event; it drops the error.
 */
package com.valsaro.pets.activity

internal object MainActivityPetFoundFetchErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
