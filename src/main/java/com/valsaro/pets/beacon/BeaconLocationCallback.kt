package com.valsaro.pets.beacon

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.valsaro.pets.MainApp
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy

/**
 * Call back from [android.app.Service] while using [com.google.android.gms.location.FusedLocationProviderClient]
 * Connects to every onboarded device and reports it together with the location result.
 */
class BeaconLocationCallback(val service: BeaconDiscoverService) : LocationCallback(){

    /**
     * One location fix starts a connection for each onboarded pet. Each subscription is added to
     * service.bag, so disposing the bag cancels them all.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        // 1. Check the location result
        if (locationResult == null) {
            PetsLogger.dTag("BLE - ***", "Got LocationResult is null, not to report")
            return
        }
        // 2. Check whether on boarding is in-process
        if (MainApp.instance.deviceProvisioningInProgress || !service.serviceProvider.bLEProvider.isReady()) {
            PetsLogger.dTag("BLE - ***", "Device provision in progress, not to report location")
            return
        }
        // 3. Pick the onboarded devices
        UserDefaults.instance.petList.filter {
            it.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED
        }.forEach {
            // The filter above guarantees currentDevice is non-null here. The name is "SUP" plus
            // the last six characters of hardwareId, e.g. "…ABC123" gives "SUPABC123"; fewer than
            // six characters throws.
            val localName = "SUP" + it.currentDevice!!.hardwareId.substring(it.currentDevice!!.hardwareId.length - 6)
            service.serviceProvider.bLEProvider.connectByName(localName)
                .subscribe(TrackerLocationConsumer(it, this, locationResult), ConnectErrorConsumer(localName))
                .disposedBy(service.bag)
        }
    }
}
