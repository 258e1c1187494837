/*
 * Handles the pets fetched after a nearby-device report. It looks for a pet whose current device's
 * hardware id equals the reported id and that has lost mode on with the lost-mode command enabled.
 * In the foreground it asks whether the pet was found, using the yes and no listeners. In the
 * background it posts a system notification instead. No match is only logged.
 */
package com.valsaro.pets.activity

import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.sendNotification
import timber.log.Timber

internal class MainActivityFetchedPetsConsumer(
    val parent: MainActivityPetFoundConsumer,
    private val foundId: String,
) : io.reactivex.functions.Consumer<List<AddPet>> {
    override fun accept(fetchedPets: List<AddPet>) {

        val founding = fetchedPets.firstOrNull {
            Timber.d("Found pet id is: ${it.currentDevice?.hardwareId}")
            // All three conditions must hold. A matching hardware id alone is not enough, so a pet
            // whose lost mode is off is ignored.
            foundId == it.currentDevice?.hardwareId
                && it.currentDevice?.latestSensors?.lostMode?.onOff == OnOff.ON.name
                && it.currentDevice?.lostModeData?.lostModeCommandEnabled == true
        }
        if (founding != null) {
            if (MainApp.instance.isAppInForeground()) {
                DialogUtil.showSyncUpErrorDialog(
                    parent.activity,
                    parent.activity.getString(
                        R.string.have_you_found_pet,
                        founding.name,
                    ),
                    null,
                    R.string.yes,
                    R.string.no,
                    MainActivityPetFoundYesListener(founding, this),
                    MainActivityPetFoundNoListener,
                )
            } else {
                Timber.d("deviceNearbyEvent app is in background")
                parent.activity.sendNotification(
                    R.string.your_pet_might_be_close,
                    R.string.device_in_bt_range,
                )
            }
        } else {
            Timber.d("deviceNearbyEvent does not match")
        }
    }
}
