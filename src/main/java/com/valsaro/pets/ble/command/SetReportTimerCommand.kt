/*
 * Declares a BLE command object, passing the name "getBattery" and an empty command byte array.
 * Its companion echoes back a three-byte reply only when the reply has the expected shape.
 */
package com.valsaro.pets.ble.command

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import java.util.UUID

class SetReportTimerCommand: Command (
    "getBattery",
    UUID.fromString("F000FF22-0451-4000-B000-000000000000"),
    byteArrayOf(),
    "notification"
) {
    companion object {
        fun setReportTimer(data: ByteArray): ByteArray {
            val size = 3
            val kindByteId = 1
            val commandId = 0
            // A reply is returned unchanged only if it is exactly 3 bytes and byte 1 is 0.
            // Otherwise an empty array comes back, so callers can test isEmpty() to spot an
            // unrecognised reply.
            if (data.size == size && data[kindByteId].toInt() == commandId) {
                return data
            }
            return byteArrayOf()
        }
    }
}
