/*
 * Reads the system's global automatic-time and automatic-time-zone settings to decide whether the
 * device clock can be used directly. NetworkTime calls the combined check to choose between the
 * device clock and an SNTP request. Each check reports errors through ExceptionHandler and treats
 * any value other than 1 as disabled.
 */
package com.valsaro.commonssdk.ntp;

import android.content.Context;
import android.provider.Settings;

import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public final class NetworkTimeUtils {

    /**
     * In both settings, 1 means the automatic option is on.
     */
    private static final int SETTINGS_AUTO_TIME_ON = 1,
            SETTINGS_AUTO_TIME_ZONE_ON = 1;

    private static final String CONTEXT_REQUIRED_KEY = "Context is required";

    private NetworkTimeUtils() {
    }

    public static synchronized boolean isAutoTimeSettingsDisabled(Context context) throws ASDKException {

        ExceptionHandler e = ExceptionHandler.getInstance();

        if (context == null) {
            e.handleCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_REQUIRED_KEY);
        }

        AsdkLog.v("isAutoTimeSettingsDisabled()");

        // If the setting is missing and the handler returns, -1 stays here and the setting counts
        // as disabled.
        int auto = -1;

        try {
            auto = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME);
        } catch (Settings.SettingNotFoundException exNotFound) {
            AsdkLog.e(exNotFound, "isAutoTimeSettingsDisabled");
            e.handleSystemException(exNotFound, "This setting was not found, please verify");

        }

        // Any value other than 1 counts as disabled.
        return auto != SETTINGS_AUTO_TIME_ON;
    }


    public static synchronized boolean isAutoTimeZoneSettingsDisabled(Context context) throws ASDKException {

        ExceptionHandler e = ExceptionHandler.getInstance();
        if (context == null) {
            e.handleCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_REQUIRED_KEY);
        }

        AsdkLog.v("isAutoTimeZoneSettingsDisabled()");

        int autoTimeZone = -1;

        try {
            autoTimeZone = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
        } catch (Settings.SettingNotFoundException exNotFound) {
            AsdkLog.e(exNotFound, "isAutoTimeZoneSettingsDisabled");
            e.handleSystemException(exNotFound, "This setting was not found, please verify");
        }

        // As with auto time, a missing setting or any value other than 1 counts as disabled.
        return autoTimeZone != SETTINGS_AUTO_TIME_ZONE_ON;

    }


    public static synchronized boolean isAutoDateTimeSettingsDisabled(Context context) throws ASDKException {

        ExceptionHandler e = ExceptionHandler.getInstance();
        if (context == null) {
            e.handleCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT, CONTEXT_REQUIRED_KEY);
        }
        // The log arguments run each check again, so one call reads each setting three times.
        AsdkLog.v("isAutoDateTimeSettingsDisabled( autoSetting: %s autoTimeZone: %s return %s",
                (isAutoTimeSettingsDisabled(context)) ? "disabled" : "enabled",
                (isAutoTimeZoneSettingsDisabled(context)) ? "disabled" : "enabled",
                (!isAutoTimeSettingsDisabled(context) && !isAutoTimeZoneSettingsDisabled(context)) ? "false" : "true"
        );
        // True when either setting is off, so the device clock is used only when both are on.
        return isAutoTimeSettingsDisabled(context) || isAutoTimeZoneSettingsDisabled(context);
    }

}
