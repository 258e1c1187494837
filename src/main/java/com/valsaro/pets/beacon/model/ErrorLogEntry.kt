package com.valsaro.pets.beacon.model

import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.StringUtils

/**
 * Data object that encapsulates an error log entry
 */
data class ErrorLogEntry(
    val errorCode: Long = 0,
    val timestamp: String = ""
) {

    /**
     * @constructor   that parses byte array containing the raw error (4byte timestamp, 2 byte errcode)
     *
     * @param data    byte array containing 6 bytes of data with errcode and timestamp
     */
    constructor(data: ByteArray) : this(
        errorCode = java.lang.Long.parseLong(
            StringUtils.getStringFromByteArray(data.copyOfRange(4, 6).reversedArray()),
            16
        ),
        timestamp = DateUtils.getTimestampFromEpochMilliSecs(
            java.lang.Long.parseLong(
                StringUtils.getStringFromByteArray(data.copyOfRange(0, 4).reversedArray()), 16
            )
        )
    )
}
