/*
 * Answers screen questions from display metrics: a named density bucket, pixel width and height,
 * dp-to-pixel conversion and brightness bounds. The size and brightness calls delegate to
 * TmoWindowManager and TmoPowerManager.
 */
package com.valsaro.pr.androidcommon.device

import android.content.Context
import android.util.DisplayMetrics
import com.valsaro.pr.androidcommon.system.TmoPowerManager
import com.valsaro.pr.androidcommon.system.TmoWindowManager

object Screen {

    private const val LDPI = "ldpi"
    private const val MDPI = "mdpi"
    private const val HDPI = "hdpi"
    private const val XHDPI = "xhdpi"
    private const val XXHDPI = "xxhdpi"
    private const val XXXHDPI = "xxxhdpi"

    /**
     * Only exact bucket values map to their own names; any other densityDpi, such as 420 or 560,
     * falls through to xxxhdpi.
     */
    @JvmStatic
    fun getDensity(applicationContext: Context): String {
        when (applicationContext.applicationContext.resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> return LDPI
            DisplayMetrics.DENSITY_MEDIUM -> return MDPI
            DisplayMetrics.DENSITY_HIGH -> return HDPI
            DisplayMetrics.DENSITY_XHIGH -> return XHDPI
            DisplayMetrics.DENSITY_XXHIGH -> return XXHDPI
            DisplayMetrics.DENSITY_XXXHIGH -> return XXXHDPI
            else -> return XXXHDPI
        }
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val metrics = TmoWindowManager.getMetrics(context)
        return metrics.heightPixels
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val metrics = TmoWindowManager.getMetrics(context)
        return metrics.widthPixels
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, so 10 dp at 480 dpi gives 10 × 3 = 30
     * pixels; missing display metrics give 0.
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources?.displayMetrics
        return if (metrics != null) {
            dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        } else 0f
    }

    /**
     * The brightness bounds are returned from TmoPowerManager unchanged.
     */
    @JvmStatic
    fun getMinBrightnessBoundaryValue(context: Context): Int {
        return TmoPowerManager.getMinBrightnessBoundaryValue(context)
    }

    @JvmStatic
    fun getMaxBrightnessBoundaryValue(context: Context): Int {
        return TmoPowerManager.getMaxBrightnessBoundaryValue(context)
    }
}
