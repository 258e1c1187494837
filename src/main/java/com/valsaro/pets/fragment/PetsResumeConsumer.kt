/*
 * Receives a loaded pet list and takes no action on it.
 */
package com.valsaro.pets.fragment

import com.valsaro.pets.model.AddPet

import io.reactivex.functions.Consumer

object PetsResumeConsumer : Consumer<List<AddPet>> {
    override fun accept(t: List<AddPet>) {
    }
}
