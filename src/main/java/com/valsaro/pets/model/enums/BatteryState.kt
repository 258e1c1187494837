/*
 * Sorts a pet's current device into one of five battery buckets and maps each bucket to a
 * drawable. from() derives the bucket from the latest sensor reading, and icon() picks the image.
 */
package com.valsaro.pets.model.enums

import com.valsaro.pets.R
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import com.valsaro.pets.util.DateUtils

enum class BatteryState {
    LOW,
    MEDIUM,
    HIGH,
    FULL,
    NA;

    fun icon(): Int {
        return when (this) {
            LOW -> {
                R.drawable.ic_battery_low
            }
            MEDIUM -> {
                R.drawable.ic_battery_medium
            }
            HIGH -> {
                R.drawable.ic_battery_high
            }
            FULL -> {
                R.drawable.ic_battery_full
            }
            NA -> {
                R.drawable.ic_battery_na
            }
        }
    }


    companion object {
        fun from(pet: AddPet?): BatteryState {
            // A level is read only for an onboarded device that is not flagged offline; a null
            // offline flag counts as online. A null pet, device, sensors or battery value gives
            // null, which becomes NA.
            val level = if (pet?.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED && pet.currentDevice?.offline != true) {
                 pet.currentDevice?.latestSensors?.device?.batteryLevel
            } else {
                null
            }
            return when {
                level == null -> NA
                // Below 10, the result is NA if DateUtils reports the update date as old.
                // Otherwise it falls to the else branch and is LOW: 5 with a recent update gives
                // LOW, and 30 gives MEDIUM.
                level < 10 && DateUtils.isBatteryUpdateTimeOld(pet?.currentDevice?.latestSensors?.device?.updateDate) -> NA
                level in 10..24 -> LOW
                level in 25..50 -> MEDIUM
                level in 51..75 -> HIGH
                level in 76..Int.MAX_VALUE -> FULL
                else -> LOW//when value is less than 10
            }


        }
    }
}
