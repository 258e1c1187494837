/*
 * Defines the LED-on BLE command, with an empty name and an empty command byte array, and a check
 * of its reply.
 */
package com.valsaro.pets.ble.command

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import java.util.UUID

class TurnOnLedCommand: Command (
    "",
    UUID.fromString("F000FF22-0451-4000-B000-000000000000"),
    byteArrayOf(),
    "notification"
) {
    companion object {
        fun turnOnLed(data: ByteArray): Byte {
            val kindByteId = 1
            val commandId = 0
            // Byte 1 is compared with command id 0; because no length check is done, empty or
            // one-byte input throws ArrayIndexOutOfBoundsException.
            if (data[kindByteId].toInt() == commandId) {
                return data[kindByteId]
            }
            return 0
        }
    }
}
