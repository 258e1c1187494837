package com.valsaro.commonssdk.sessionaction;

import android.os.Build;

/**
 * Device values sent with each REM report.
 */
public final class REMConstants {

    public static final String DEVICE_OS_VERSION_DEFAULT = Build.VERSION.RELEASE;
    public static final String DEVICE_MODEL_DEFAULT = Build.MODEL;

    private REMConstants() {
    }
}
