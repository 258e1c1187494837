package com.valsaro.pets.ble.command

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import java.util.UUID

class SetReportTimerCommand: Command (
    "getBattery",
    UUID.fromString(""),
    byteArrayOf(),
    "notification"
) {
    companion object {
        fun setReportTimer(data: ByteArray): ByteArray {
            val size = 3
            val kindByteId = 1
            val commandId = 0
            if (data.size == size && data[kindByteId].toInt() == commandId) {
                return data
            }
            return byteArrayOf()
        }
    }
}
