package com.valsaro.pr.androidcommon.system

import android.content.Context

import com.valsaro.pr.androidcommon.log.CommonSdkLog

import kotlin.jvm.JvmStatic

object TmoAccessibilityManager {
    /**
     * Check accessibility mode is enabled or not.
     *
     * @return true if accessibility mode is enabled, false otherwise.
     */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean {
        val isAccessibilityEnabled = SystemService.getAccessibilityManager(context).isEnabled

        CommonSdkLog.d(String.format("Is accessibility enabled : %b", isAccessibilityEnabled))
        return isAccessibilityEnabled
    }

    /**
     * Check talkback mode is enabled or not.
     *
     * @return true if talkback mode is enabled, false otherwise.
     */
    @JvmStatic
    fun isTalkBackAccessibilityEnabled(context: Context?): Boolean {
        // A null context throws NullPointerException here despite the nullable parameter.
        val accessibilityManager = SystemService.getAccessibilityManager(context!!)
        val isAccessibilityEnabled = accessibilityManager.isEnabled
        val isTouchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled

        CommonSdkLog.d(String.format("Is accessibility enabled : %b", isAccessibilityEnabled))
        CommonSdkLog.d(String.format("Is touch support for  enabled : %b", isTouchExplorationEnabled))
        // TalkBack counts as on only when accessibility and touch exploration are both enabled.
        return isAccessibilityEnabled && isTouchExplorationEnabled
    }
}
