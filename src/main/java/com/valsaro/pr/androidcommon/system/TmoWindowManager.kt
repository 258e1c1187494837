package com.valsaro.pr.androidcommon.system

import android.content.Context
import android.util.DisplayMetrics

import kotlin.jvm.JvmStatic

object TmoWindowManager {

    /**
     * Similar to the getSize(Point) methods, but includes areas of the display that are used for
     * displaying the current status, navigation bars, etc.
     *
     * @return DisplayMetrics
     */
    @Deprecated("view.display.getDefaultDisplay is deprecated")
    @JvmStatic
    @Suppress("Deprecation")
    fun getMetrics(context: Context): DisplayMetrics {
        // A new instance is made on every call, so callers may modify it freely.
        val metrics = DisplayMetrics()
        val display = SystemService.getWindowManager(context).defaultDisplay
        // With no default display, the metrics keep their constructor defaults instead of
        // returning null.
        if (display != null) {
            display.getMetrics(metrics)
        }
        return metrics
    }
}
