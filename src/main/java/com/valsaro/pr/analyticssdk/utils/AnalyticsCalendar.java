package com.valsaro.pr.analyticssdk.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * Times for the analytics events.
 */
public final class AnalyticsCalendar {

    private AnalyticsCalendar() {
    }

    /** The time in ms, or null for a negative time. */
    public static Date date(long timeStamp) {
        return Utils.date(timeStamp);
    }

    /** The current time of the device, in ms. */
    public static long getCurrentTime(Context context) {
        return Calendar.getInstance().getTimeInMillis();
    }
}
