/*
 * Describes one BLE operation: the target characteristic UUID, an optional byte payload and a type
 * string, which is meant to be one of the read, write or notification constants below.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.model

import io.reactivex.SingleEmitter
import java.util.UUID

/**
 * Possible subclasses:
 * @see GetWifiApCommand
 * @see ConnectAndSetPreferredAPCommand
 */
abstract class Command(val name: String,
                       val characteristicUUID: UUID,
                       val value: ByteArray?,
                       var type: String) {
    /**
     * Starts null; a caller can attach the SingleEmitter that receives the command's ByteArray
     * result.
     */
    var emitter: SingleEmitter<ByteArray>? = null

    override fun toString(): String {
        return "${javaClass.simpleName}" +
                " characteristicUUID:$characteristicUUID" +
                " value:$value" +
                " type:$type"
    }

    companion object {
        const val TYPE_READ = "read"
        const val TYPE_WRITE = "write"
        const val TYPE_NOTIFICATION = "notification"
    }
}
