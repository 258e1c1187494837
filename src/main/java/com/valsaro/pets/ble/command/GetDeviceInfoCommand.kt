/*
 * Defines the device-info BLE command and reads an IMEI-like text field from its reply.
 */
package com.valsaro.pets.ble.command

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import java.nio.charset.StandardCharsets
import java.util.UUID

class GetDeviceInfoCommand: Command(
    "getDeviceInfo",
    UUID.fromString("F000FF22-0451-4000-B000-000000000000"),
    byteArrayOf(1),
    "notification"
) {
    companion object {
        fun getImei(data: ByteArray): String? {
            // Bytes 2 through 16 are decoded as 15 US-ASCII characters, which needs at least 17
            // bytes; shorter input gives null.
            if (data.size < 17) return null
            return String(data, 2, 15, StandardCharsets.US_ASCII)
        }
    }

}
