/*
 * Error consumer that drops any Throwable it is given and does nothing else.
 */
package com.valsaro.pets.fragment

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer6 : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        // Ignore
    }
}
