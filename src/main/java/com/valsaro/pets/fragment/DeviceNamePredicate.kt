/*
 * Matches a Bluetooth device whose name equals deviceId exactly; a device with a null name never
 * matches.
 */
package com.valsaro.pets.fragment

import android.bluetooth.BluetoothDevice
import java.util.function.Predicate

class DeviceNamePredicate(val deviceId: String) : Predicate<BluetoothDevice> {
    override fun test(device: BluetoothDevice): Boolean {
        return device.name == deviceId
    }
}
