/*
 * Formats street addresses and maps battery levels to battery icon drawables. formatAddress joins
 * the street number and route and shortens common street words. getBatteryDrawableResourceId
 * returns a not-available icon for unusable devices and otherwise picks an icon by percentage
 * band.
 */
package com.valsaro.pets.util

import android.location.Address
import com.valsaro.pets.R
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import java.util.Date

object SensorUtil {

    fun formatAddress(address: Address): String {
        var streetNumber: String?
        var route: String?
        streetNumber = address.subThoroughfare
        route = address.thoroughfare
        // "12" and "Main Street" give "12 Main St". A null part prints as "null" and is then
        // removed, leaving for example " Main St".
        return ("$streetNumber $route")
            .replace("Avenue", "Ave")
            .replace("Street", "St")
            .replace("Boulevard", "Blvd")
            .replace("null", "")
    }

    /**
     * This is only to fetch Battery resource ID without performing events
     * **/
    fun getBatteryDrawableResourceId(batteryLevel: Int, pet: AddPet?): Int {
        // A missing pet, a device that is not ONBOARDED or an offline device gets the
        // not-available icon whatever the level.
        if (pet == null || pet.currentDevice?.onboardingStatus != DeviceOnboardingStatus.ONBOARDED || pet.currentDevice?.offline == true) {
            return R.drawable.ic_horizontal_battery_na
        }

        val resId: Int
        var battUpdateDate: Date? = null

        // Bands: 76 and above is full, 51–75 high, 25–50 medium and 10–24 low. Below 10, including
        // negatives, is also low, so 5 gives low.
        if (76 <= batteryLevel && Integer.MAX_VALUE >= batteryLevel) {
            resId = R.drawable.ic_horizontal_battery_full
        } else if (51 <= batteryLevel && 75 >= batteryLevel) {
            resId = R.drawable.ic_horizontal_battery_high
        } else if (25 <= batteryLevel && 50 >= batteryLevel) {
            resId = R.drawable.ic_horizontal_battery_medium
        } else if (10 <= batteryLevel && 24 >= batteryLevel) {
            resId = R.drawable.ic_horizontal_battery_low
        } else {
            resId = R.drawable.ic_horizontal_battery_low
            battUpdateDate = pet.currentDevice?.latestSensors?.device?.updateDate
        }

        // Only levels below 10 read the sensor update date, which is then passed to
        // DateUtils.isBatteryUpdateTimeOld.
        if (batteryLevel < 10) {
            DateUtils.isBatteryUpdateTimeOld(battUpdateDate)
        }
        return resId
    }
}
