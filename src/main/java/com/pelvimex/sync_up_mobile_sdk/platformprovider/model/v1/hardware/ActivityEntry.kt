/*
 * Holds one activity increment (duration, steps and timestamp), either given directly or decoded
 * from a 12-byte record.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

import androidx.annotation.Keep
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils
import com.pelvimex.sync_up_mobile_sdk.utils.StringUtils

/**
 * The decoding constructor reverses each 4-byte slice to most-significant-first, turns it into a
 * string and parses it in base 16. For example, steps bytes 10 00 00 00 become 00000010, which
 * gives 16. A record shorter than 12 bytes makes copyOfRange throw.
 */
data class ActivityEntry @Keep constructor(
    val duration: Long = 0,
    val steps: Long = 0,
    val timestamp: String = ""
) {
    // Record layout: bytes 0-4 timestamp, 4-8 duration, 8-12 steps, each little-endian hex.
    constructor(incrementsData: ByteArray):
            this(
                timestamp = DateUtils.getTimestampFromEpochMilliSecs(StringUtils.getStringFromByteArray(incrementsData.copyOfRange(0, 4).reversedArray()).toLong(16)),
                steps = StringUtils.getStringFromByteArray(incrementsData.copyOfRange(8, 12).reversedArray()).toLong(16),
                duration = StringUtils.getStringFromByteArray(incrementsData.copyOfRange(4, 8).reversedArray()).toLong(16)
            )
}
