/*
 * Defines the LED-status BLE command, with a parser that takes the status byte from a ten-byte
 * reply.
 */
package com.valsaro.pets.ble.command

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import java.util.UUID

class GetLedStatusCommand: Command(
    "getLedStatus",
    UUID.fromString("F000FF22-0451-4000-B000-000000000000"),
    byteArrayOf(9),
    "notification"
) {
    companion object {
        fun getLedStatus(data: ByteArray): Byte {
            val size = 10
            val kindByteId = 1
            val commandId = 0
            val ledStatusValue = 6
            // The status is byte 6, returned only when the reply is exactly 10 bytes long and byte
            // 1 is 0. Otherwise the result is 0, which cannot be told apart from a real status of
            // 0.
            if (data.size == size && data[kindByteId].toInt() == commandId) {
                return data[ledStatusValue]
            }
            return 0
        }
    }
}
