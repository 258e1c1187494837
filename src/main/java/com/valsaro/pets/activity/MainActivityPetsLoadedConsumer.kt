/*
 * Success handler for a pet list that ignores the list.
 */
package com.valsaro.pets.activity

import com.valsaro.pets.model.AddPet

internal object MainActivityPetsLoadedConsumer : io.reactivex.functions.Consumer<List<AddPet>> {
    override fun accept(pets: List<AddPet>) {
    }
}
