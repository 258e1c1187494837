/*
 * Reacts to a device name by connecting to the selected pet's tracker when the name matches it. It
 * then reads the tracker's LED status with LedStatusTrackerFunction and hands the reply bytes to
 * LedStateReadConsumer, which pushes ON or OFF into the fragment's ledState. ConnectLedErrorLogger
 * handles any failure on that chain.
 */
package com.valsaro.pets.fragment

import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy

import io.reactivex.functions.Consumer

class ConnectedDeviceListener(val fragment: DashboardFragment) : Consumer<String> {

    override fun accept(t: String) {
        UserDefaults.getInstance().selectedPet?.currentDevice?.let { device ->
            // Device name is "SUP" followed by the last six characters of the hardware id
            val deviceName = "SUP" + device.hardwareId.substring(device.hardwareId.length - 6)
            // Names other than the selected pet's device name are ignored; with no selected pet or
            // no current device nothing runs at all.
            if (deviceName == t) {
                // The subscription is registered with the fragment's bag, so its lifetime follows
                // that container rather than this listener.
                fragment.serviceProvider.bLEProvider.connectByName(deviceName)
                    .flatMap(LedStatusTrackerFunction)
                    .subscribe(
                        LedStateReadConsumer(this, deviceName),
                        ConnectLedErrorLogger
                    )
                    .disposedBy(fragment.bag)
            }
        }
    }
}
