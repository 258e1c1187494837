/*
 * Captures the default display's pixel width and height once, at construction, and exposes them as
 * doubles and as a "width x height" string.
 */
package com.valsaro.pr.analyticssdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayInfo {

    private double screenHeight;
    private double screenWidth;

    public DisplayInfo(Context context) {

        screenHeight = 0;
        screenWidth = 0;

        loadDisplayMetrics(context);

    }

    private void loadDisplayMetrics(Context context) {
        // With a null context or a null WindowManager the sizes stay 0, since a fresh
        // DisplayMetrics holds zeros.
        if (context != null) {
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();

            if (mWindowManager != null) {
                mWindowManager.getDefaultDisplay().getMetrics(metrics);
            }

            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        }
    }

    public double getScreenHeight() {
        return screenHeight;
    }

    public String getScreenResolution() {
        // Doubles print with a decimal part, so a 1080 by 2340 display gives "1080.0 x 2340.0".
        return String.valueOf(screenWidth) + " x " + String.valueOf(screenHeight);
    }

    public double getScreenWidth() {
        return screenWidth;
    }


}
