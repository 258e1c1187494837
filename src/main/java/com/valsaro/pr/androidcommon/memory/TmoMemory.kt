/*
 * Writes a one-line debug log of native heap figures in megabytes under a caller-given title. log
 * is the public entry point and passes the title to logHeap. Each helper turns raw byte counts
 * into megabytes and formats them with exactly two decimal places.
 */
package com.valsaro.pr.androidcommon.memory

import android.os.Debug

import com.valsaro.pr.androidcommon.log.TmoLog

import java.text.DecimalFormat

/**
 * This utility class will be used to assist in the handling of memory. It simply provides logs to get informatin out.
 *
 */
object TmoMemory {
    /**
     * Bytes per megabyte; for example, 3,145,728 bytes divided by this gives 3.0, which prints as
     * 3.00MB.
     */
    private const val MB: Double = 1024.0 * 1024.0

    @JvmStatic
    fun log(title: String) {
        logHeap(title)
    }

    private fun logJVM(title: String) {
        val freeMemory: Double = Runtime.getRuntime().freeMemory() / MB
        val allocated: Double = Runtime.getRuntime().totalMemory() / MB
        val available: Double = Runtime.getRuntime().maxMemory() / MB
        val decFormat = DecimalFormat()
        decFormat.maximumFractionDigits = 2
        decFormat.minimumFractionDigits = 2
        TmoLog.d("$title, Free: ${decFormat.format(freeMemory)}MB, Allocated: ${decFormat.format(allocated)}MB, Avail: ${decFormat.format(available)}MB")
    }

    private fun logHeap(title: String) {
        // Free, allocated and total sizes come from the native heap through android.os.Debug, not
        // from the Java runtime.
        val freeMemory: Double = Debug.getNativeHeapFreeSize() / MB
        val allocated: Double = Debug.getNativeHeapAllocatedSize() / MB
        val available: Double = Debug.getNativeHeapSize() / MB
        // Setting both the minimum and maximum fraction digits to two makes 1.5 print as 1.50 and
        // 1.23456 as 1.23.
        val decFormat = DecimalFormat()
        decFormat.maximumFractionDigits = 2
        decFormat.minimumFractionDigits = 2
        TmoLog.d("$title, Free: ${decFormat.format(freeMemory)}MB, Allocated: ${decFormat.format(allocated)}MB, Avail: ${decFormat.format(available)}MB")
    }
}
