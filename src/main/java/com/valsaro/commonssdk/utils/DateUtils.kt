package com.valsaro.commonssdk.utils

/**
 * Common logic to manage durations (between events or in general)
 */
object DateUtils {

    @JvmStatic
    var startTime: Long = 0

    /**
     * This is milliseconds since startTime. While startTime is still 0 it equals the current epoch
     * time.
     */
    @JvmStatic
    val duration: Long
        get() =  System.currentTimeMillis() - startTime

}
