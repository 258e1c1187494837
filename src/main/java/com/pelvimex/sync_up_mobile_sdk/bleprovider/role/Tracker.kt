package com.pelvimex.sync_up_mobile_sdk.bleprovider.role

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import io.reactivex.Single

/**
 * A connected tracker. [execute] sends a command and emits the tracker's answer.
 */
interface Tracker {
    val name: String

    fun isReady(): Boolean

    fun setReady(value: Boolean)

    fun execute(command: Command): Single<ByteArray>

    fun disconnect()

    fun wifi(): Networks
}
