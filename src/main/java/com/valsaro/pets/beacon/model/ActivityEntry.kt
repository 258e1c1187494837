package com.valsaro.pets.beacon.model

import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.StringUtils

/** Under each [ActivityEntries], there are small add on's of steps which are displayed through [ActivityEntry]*/
data class ActivityEntry(
    val duration: Long = 0,
    val steps: Long = 0,
    val timestamp: String = ""
) {
    /**
     * Needs at least 12 bytes or copyOfRange throws. Bytes 0–4 give the timestamp, 4–8 the
     * duration, 8–12 the steps. Each field is reversed before the base-16 parse.
     */
    constructor(data: ByteArray) : this(
        duration = StringUtils.getStringFromByteArray(data.copyOfRange(4, 8).reversedArray())
            .toLong(16),
        steps = StringUtils.getStringFromByteArray(data.copyOfRange(8, 12).reversedArray()).toLong(16),
        timestamp = DateUtils.getTimestampFromEpochMilliSecs(
            StringUtils.getStringFromByteArray(data.copyOfRange(0, 4).reversedArray()).toLong(16))
    )
}
