/*
 * Defines the temperature BLE command and decodes a little-endian 32-bit float from its six-byte
 * reply.
 */
package com.valsaro.pets.ble.command

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

class GetTemperatureCommand: Command(
    "getTemperature",
    UUID.fromString("F000FF22-0451-4000-B000-000000000000"),
    byteArrayOf(3),
    "notification"
) {
    companion object {
        fun getTemperature(data: ByteArray): Float {
            val size = 6
            val kindByteId = 1
            val commandId = 0
            // Accepted only when the reply is exactly 6 bytes and byte 1 is 0; any other input
            // returns 0f.
            if (data.size == size &&data[kindByteId].toInt() == commandId) {
                // wrap() sets the position to 2 and the limit to 6, so the float is read from
                // bytes 2..5.
                val floatBuffer = ByteBuffer.wrap(data, 2, 4)
                // The byte order has to be set before reading, because a ByteBuffer defaults to
                // big-endian; byte 2 is the least significant byte.
                floatBuffer.order(ByteOrder.LITTLE_ENDIAN)
                return floatBuffer.float

            }
            return 0f
        }
    }
}
