/*
 * When a light connection fails, asks the dashboard fragment's BLE provider to disconnect the
 * tracker whose name matches deviceId.
 */
package com.valsaro.pets.fragment

import android.bluetooth.BluetoothAdapter
import io.reactivex.functions.Consumer

class DeviceLightConnectErrorConsumer(val deviceId: String, val fragment: DashboardFragment, val bluetoothAdapter: BluetoothAdapter): Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        fragment.serviceProvider.bLEProvider.disconnectTrackerByName(deviceId)

    }
}
