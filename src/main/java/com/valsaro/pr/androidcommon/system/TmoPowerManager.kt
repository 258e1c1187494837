package com.valsaro.pr.androidcommon.system

import android.content.Context

import com.valsaro.pr.androidcommon.system.reflection.TmoBrightnessReflection

import kotlin.jvm.JvmStatic

/**
 * Both bounds are read through TmoBrightnessReflection from the system PowerManager, so their
 * values and failure behaviour come from that helper.
 */
object TmoPowerManager {

    /**
     * Get mininum brightness value that can be set for a device.
     *
     * @return minimum brightness value.
     */
    @JvmStatic
    fun getMinBrightnessBoundaryValue(context: Context) = TmoBrightnessReflection.getMinBrightnessBoundaryValue(SystemService.getPowerManager(context))

    /**
     * Get maximum brightness value that can be set for a device.
     *
     * @return maximum brightness value.
     */
    @JvmStatic
    fun getMaxBrightnessBoundaryValue(context: Context) = TmoBrightnessReflection.getMaxBrightnessBoundaryValue(SystemService.getPowerManager(context))
}
