// Stand-in for the vendor's UAF client SDK: its log helper, writing to android.util.Log while enabled.
package com.dorrotro.android.client.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Logger {
    private static volatile boolean enabled = false;
    private static final Map<String, Long> timers = new HashMap<>();

    public static void setLogEnabled(boolean enable) { enabled = enable; }

    public static void v(String tag, String msg) { if (enabled) Log.v(tag, msg); }
    public static void d(String tag, String msg) { if (enabled) Log.d(tag, msg); }
    public static void i(String tag, String msg) { if (enabled) Log.i(tag, msg); }
    public static void i(String tag, String msg, Throwable t) { if (enabled) Log.i(tag, msg, t); }
    public static void w(String tag, String msg) { if (enabled) Log.w(tag, msg); }
    public static void w(String tag, String msg, Throwable t) { if (enabled) Log.w(tag, msg, t); }
    public static void e(String tag, String msg) { if (enabled) Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { if (enabled) Log.e(tag, msg, t); }

    public static synchronized void startTimer(String tag, String name) {
        timers.put(tag + name, SystemClock.elapsedRealtime());
    }

    public static synchronized void endTimer(String tag, String name) {
        Long start = timers.remove(tag + name);
        if (start != null) d(tag, name + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
    }
}
