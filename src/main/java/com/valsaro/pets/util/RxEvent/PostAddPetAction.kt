/*
 * Values carried by the add-pet event that RxEvent.postPetAddEvent publishes.
 */
package com.valsaro.pets.util.RxEvent

enum class PostAddPetAction {
    DASHBOARD,
    PAIR_DEVICE
}
