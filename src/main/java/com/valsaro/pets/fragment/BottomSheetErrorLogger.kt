/*
 * RxJava error consumer that logs each throwable it receives through Timber at error level.
 */
package com.valsaro.pets.fragment

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object BottomSheetErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
    }
}
