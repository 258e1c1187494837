/*
 * Defines the battery BLE command, with a parser that pulls the battery byte out of a three-byte
 * reply.
 */
package com.valsaro.pets.ble.command

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import java.util.UUID

class GetBatteryCommand: Command(
    "getBattery",
    UUID.fromString("F000FF22-0451-4000-B000-000000000000"),
    byteArrayOf(4),
    "notification"
) {
    companion object {
        fun getBattery(data: ByteArray): Byte {
            val size = 3
            val kindByteId = 1
            val commandId = 0
            // Only an exactly 3-byte reply with byte 1 equal to 0 is accepted, so [x, 0, 87] gives
            // 87. Any other shape gives 0, the same as a real reading of 0.
            if (data.size == size && data[kindByteId].toInt() == commandId) {
                return data[2]
            }
            return 0
        }
    }
}
