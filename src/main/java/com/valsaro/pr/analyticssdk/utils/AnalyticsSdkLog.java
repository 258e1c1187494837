/*
 * Gates debug and error logging behind two flags, both on by default, and forwards messages to
 * TmoLog prefixed with the caller's file, method and line. The flags are read and written under
 * the class lock, so a toggle made on one thread is seen by the next log call on another.
 */
package com.valsaro.pr.analyticssdk.utils;

import com.valsaro.pr.androidcommon.log.TmoLog;

public class AnalyticsSdkLog {

    private static boolean debugLoggingEnabled = true;
    private static boolean errorLoggingEnabled = true;

    public static void d(String message) {
        if (!isDebugLoggingEnabled()) {
            return;
        }
        // Null or empty messages are dropped without output, even when debug logging is on.
        if (message != null && !message.isEmpty()) {
            TmoLog.d(getCallerClassInfo() + ": " + message);
        }
    }

    public static void e(String message) {
        if (!isErrorLoggingEnabled()) {
            return;
        }
        if (message != null && !message.isEmpty()) {
            TmoLog.e(getCallerClassInfo() + ": " + message);
        }
    }


    /**
     * The message and the throwable are logged independently, so either may be null and the other
     * is still written.
     */
    public static void e(String message, Throwable t) {
        if (!isErrorLoggingEnabled()) {
            return;
        }
        if (message != null && !message.isEmpty()) {
            TmoLog.e(getCallerClassInfo() + ": " + message);
        }
        if (t != null) {
            TmoLog.e(t);
        }
    }

    public static void e(Exception e) {
        if (!isErrorLoggingEnabled()) {
            return;
        }
        if (e != null) {
            TmoLog.e(e);
        }
    }

    // Returns "file:method:line" of the frame that called d or e, or "" when there is none.
    private static String getCallerClassInfo() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Walks from the top of the stack. The frames of getStackTrace and this method don't
        // match, so the first hit is the public d or e overload, and the frame right after it is
        // the caller. The i + 1 bound keeps that next index in range.
        for (int i = 0; i + 1 < trace.length; i++) {
            if (trace[i].getClassName().equals(AnalyticsSdkLog.class.getName())
                    && (trace[i].getMethodName().equals("d") || trace[i].getMethodName().equals("e"))) {
                StackTraceElement caller = trace[i + 1];
                return caller.getFileName() + ":" + caller.getMethodName() + ":" + caller.getLineNumber();
            }
        }
        return "";
    }

    public static boolean isDebugLoggingEnabled() {
        synchronized (AnalyticsSdkLog.class) {
            return debugLoggingEnabled;
        }
    }

    public static boolean isErrorLoggingEnabled() {
        synchronized (AnalyticsSdkLog.class) {
            return errorLoggingEnabled;
        }
    }


    public static void setDebugLogging(boolean enabled) {
        synchronized (AnalyticsSdkLog.class) {
            debugLoggingEnabled = enabled;
        }
    }

    public static void setErrorLogging(boolean enabled) {
        synchronized (AnalyticsSdkLog.class) {
            errorLoggingEnabled = enabled;
        }
    }
}
