/*
 * A predicate that accepts a pet only when its current device exists and is ONBOARDED. A null
 * device gives false.
 */
package com.valsaro.pets.beacon

import com.valsaro.pets.model.AddPet
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import java.util.function.Predicate

object OnboardedDeviceFilter: Predicate<AddPet>{
    override fun test(pet: AddPet): Boolean {
        return pet.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED
    }
}
