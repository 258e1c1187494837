/*
 * Reports whether automatic date/time or automatic time zone is turned off by reading
 * Settings.Global AUTO_TIME and AUTO_TIME_ZONE. The combined check logs a debug summary of both
 * settings and returns true if either one is off.
 */
package com.valsaro.pr.eventcollector.utils

import android.content.Context
import android.provider.Settings

object DeviceSettings {

    private val logTag = DeviceSettings::class.java.simpleName

    @JvmStatic
    fun isAutoDateTimeSettingsDisabled(context: Context): Boolean {
        // The summary gives the combined yes/no first and then each setting separately, for
        // example "yes, autoTime: enabled, autoTimeZone: disabled".
        val msg = String.format(
                "$logTag isAutoDateTimeSettingsDisabled: %s, autoTime: %s, autoTimeZone: %s",
                if (isAutoTimeSettingsDisabled(context) || isAutoTimeZoneSettingsDisabled(context)) "yes" else "no",
                if (isAutoTimeSettingsDisabled(context)) "disabled" else "enabled",
                if (isAutoTimeZoneSettingsDisabled(context)) "disabled" else "enabled")

        CsdkLog.d(msg)
        return isAutoTimeSettingsDisabled(context) || isAutoTimeZoneSettingsDisabled(context)
    }

    @Synchronized
    fun isAutoTimeSettingsDisabled(context: Context): Boolean {
        // -1 is a sentinel: only a stored value of 1 counts as enabled, so 0 or a missing setting
        // both read as disabled.
        var settingsValue = -1
        try {
            settingsValue = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME)
        } catch (e: Settings.SettingNotFoundException) {
            CsdkLog.e("$logTag isAutoTimeSettingsDisabled setting not found. " + e.message)
        }

        return settingsValue != 1
    }

    @Synchronized
    fun isAutoTimeZoneSettingsDisabled(context: Context): Boolean {
        var settingsValue = -1
        try {
            settingsValue = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE)
        } catch (e: Settings.SettingNotFoundException) {
            // A missing time-zone setting is logged at debug level, while the auto-time helper
            // logs its missing setting as an error.
            CsdkLog.d("$logTag isAutoTimeZoneSettingsDisabled setting not found. " + e.message)
        }

        return settingsValue != 1
    }

}
