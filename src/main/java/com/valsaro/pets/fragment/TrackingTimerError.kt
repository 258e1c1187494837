/*
 * Error consumer that forwards each Throwable it receives straight to the fragment's onError.
 */
package com.valsaro.pets.fragment

import com.valsaro.pets.model.AddPet
import io.reactivex.functions.Consumer

class TrackingTimerError(private val pet: AddPet, private val fragment: DirectionsFragment): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        fragment.onError(e)
    }
}
