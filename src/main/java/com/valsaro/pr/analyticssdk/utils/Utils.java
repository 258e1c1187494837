/*
 * Static helpers for the analytics SDK: timestamp conversion, device and package lookups,
 * permission checks, and an error helper that both logs and appends to the debug log file.
 * getDeviceInfo reads the SDK's stored context through DisplayInfo, so with no context its screen
 * fields come out as 0.
 */
package com.valsaro.pr.analyticssdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.DeviceInfo;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.ScreenResolution;
import com.valsaro.myaccount.events.pojos.collector.event.SoftwareInfo;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.softwareinfoevent.SoftwareInformation;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Utils {


    public static Date date(long timeStamp) {
        // Negative timestamps return null. Values of 0 and above are milliseconds since the epoch,
        // so 0 gives the epoch instant.
        if (timeStamp < 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.getTime();
    }

    public static DeviceInfo getDeviceInfo() {
        DisplayInfo displayInfo = new DisplayInfo(TmoAnalyticsSdk.getContext());

        // oemId repeats the model and storage is a fixed label. screenSize holds the "width x
        // height" text, while screenResolution carries the same numbers as separate fields.
        return new DeviceInfo()
                .withGeneratingApplication(new SoftwareInfo()
                        .withComponentId(SoftwareInformation.getInstance().getComponentId())
                        .withComponentVersion(SoftwareInformation.getInstance().getComponentVersion())
                )
                .withOsVersion(Build.VERSION.RELEASE)
                .withOem(Build.MANUFACTURER)
                .withModel(Build.MODEL)
                .withOs("Android")
                .withOemId(Build.MODEL)
                .withStorage("Default Storage")
                .withScreenSize(displayInfo.getScreenResolution())
                .withOsLanguage(Locale.getDefault().getDisplayLanguage())
                .withScreenResolution(new ScreenResolution()
                        .withWidth(displayInfo.getScreenWidth())
                        .withHeight(displayInfo.getScreenHeight())
                );
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        // Returns null if the package manager cannot find this package, so callers need a null
        // check.
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }


    public static DisplayMetrics getScreenDensityWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;

    }

    // Check permission
    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also counts a permission held by a process calling in over
        // IPC, not only this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    public static boolean hasPermissionsGranted(Context context, String permission) {
        // Treats any result other than PERMISSION_DENIED as granted.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_DENIED;
    }


    public static String throwErrorForToString(String methodGot, String messageToThrow) {
        Log.e(methodGot, messageToThrow);
        // append above data and write to file
        final String throwableThrown = methodGot + " : " + messageToThrow;
        // Writes "method : message" to the debug log file through CurrentEvent, which also keeps
        // it as the current event. Callers receive the single space returned below in place of a
        // string.
        CurrentEvent.getInstance().sortEvent(throwableThrown);
        return " ";
    }
}
