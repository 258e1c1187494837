/*
 * Stateless helpers that turn BLE byte payloads into text, either as US-ASCII strings or as spaced
 * upper-case hex. Null input yields null or an empty string.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.support

import android.bluetooth.BluetoothGattCharacteristic

object BLEHelper {
    fun getCharacteristicValueAsString(value: ByteArray?): String? =
        if(value != null) String(value, Charsets.US_ASCII) else null

    fun getCharacteristicAsString(characteristic: BluetoothGattCharacteristic?): String? =
        if(characteristic != null && characteristic.value != null) String(characteristic.value, Charsets.US_ASCII) else null

    fun getFormattedStringFromByteArray(data: ByteArray?): String = if(data != null) {
        buildString(data.size) {
            data.forEach {
                // Each byte becomes two hex digits and a space, treated as unsigned; for example,
                // bytes 0x0A and -1 give "0A FF ", with a trailing space.
                append(String.format("%02X ", it))
            }
        }
    } else ""
}
