/*
 * Converts density-independent pixels to physical pixels using the display density of the
 * application context.
 */
package com.valsaro.pets.util

import com.valsaro.pets.MainApp

object ConversionUtil {
    fun dpToPx(dp: Int): Int {
        val density = MainApp.context.getResources().getDisplayMetrics().density
        // The product is rounded to the nearest whole pixel. For example, 10dp at density 2.625
        // gives 26.25, which becomes 26.
        return Math.rint(((dp * density).toDouble())).toFloat().toInt()
    }
}
