/*
 * A predicate that accepts a pet only when its current device is present and its onboarding status
 * is ONBOARDED. Otherwise it returns false.
 */
package com.valsaro.pets.beacon

import com.valsaro.pets.model.AddPet
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import java.util.function.Predicate

/**
 * Rule out the un-onboarded pets
 */
object OnboardedPetPredicate: Predicate<AddPet> {
    override fun test(pet: AddPet): Boolean {
        return pet.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED
    }
}
