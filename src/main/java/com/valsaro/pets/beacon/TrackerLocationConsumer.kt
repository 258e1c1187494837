/*
 * Runs for a found tracker. It reports the phone's last location from the LocationResult as the
 * pet's beacon location, using the service's provider, bag, HTTP client and preferences, then
 * posts a location update event.
 */
package com.valsaro.pets.beacon

import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.FunctionalUtils
import com.valsaro.pets.util.RxEvent.RxEvent

import com.google.android.gms.location.LocationResult

import io.reactivex.functions.Consumer

class TrackerLocationConsumer(val pet: AddPet, val callback: BeaconLocationCallback, val locationResult: LocationResult) : Consumer<Tracker> {
    override fun accept(it: Tracker) {
        FunctionalUtils.reportBeaconLocation(pet, locationResult.lastLocation,callback.service.serviceProvider,callback.service.bag ,callback.service.okhttpclient, true,callback.service.preferenceSettingsManager)
        // The event is posted only if the pet has a device with a hardware id, and the
        // lastLocation!! throws if the result holds no location.
        pet.currentDevice?.hardwareId?.let {
            RxEvent.postLocationUpdateEvent(it, locationResult.lastLocation!!)
        }
    }
}
