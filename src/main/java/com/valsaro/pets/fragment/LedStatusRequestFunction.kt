/*
 * Maps a connected tracker to the single byte reply of a GetLedStatusCommand, for use with flatMap
 * on a connection stream. The object holds no state, so one instance serves every caller.
 */
package com.valsaro.pets.fragment

import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.valsaro.pets.ble.command.GetLedStatusCommand

import io.reactivex.SingleSource
import io.reactivex.functions.Function

object LedStatusRequestFunction : Function<Tracker, SingleSource<ByteArray>> {
    override fun apply(t: Tracker): SingleSource<ByteArray> {
        return t.execute(GetLedStatusCommand())
    }
}
