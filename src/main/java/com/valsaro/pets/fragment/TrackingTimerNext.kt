/*
 * Consumer that passes each emitted Long value straight to the fragment's callGetTrackingData as
 * its argument.
 */
package com.valsaro.pets.fragment

import com.valsaro.pets.model.AddPet
import io.reactivex.functions.Consumer

class TrackingTimerNext(private val pet: AddPet, private val fragment: DirectionsFragment): Consumer<Long> {
    override fun accept(l: Long) {
        fragment.callGetTrackingData(l)
    }
}
