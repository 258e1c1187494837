/*
 * Filters log calls through two switchable flags and passes non-null messages on to TmoLog: i, v
 * and d obey commonDebugLogging, while w, wtf and the e overloads obey commonErrorLogging. The wtf
 * call and the e calls that take a message put the caller's location in front of the text, which
 * getCallerClassInfo finds by walking the current thread's stack trace.
 */
package com.valsaro.pr.androidcommon.log

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object CommonSdkLog {
    /**
     * A plain static field, so Java code can switch the i, v and d output on or off at runtime.
     */
    @JvmField
    var commonDebugLogging = true
    @JvmField
    var commonErrorLogging = true
    const val TAG_SIM_DETECTION = "<SimDetection> "
    const val TAG_SIM_NETWORK = "<SimNetwork> "
    const val TAG_STATE_MACHINE = "<StateMachine> "

    @JvmStatic
    fun i(message: String?) {
        if (!commonDebugLogging) return
        if (message != null) {
            TmoLog.i(message)
        }
    }

    @JvmStatic
    fun v(message: String?) {
        if (!commonDebugLogging) return
        if (message != null) {
            TmoLog.v(message)
        }
    }

    @JvmStatic
    fun d(message: String?) {
        if (!commonDebugLogging) return
        if (message != null) {
            TmoLog.d(message)
        }
    }

    @JvmStatic
    fun w(message: String?) {
        if (!commonErrorLogging) return
        if (message != null) {
            TmoLog.w(message)
        }
    }

    @JvmStatic
    fun wtf(message: String?) {
        if (!commonErrorLogging) return
        if (message != null) {
            TmoLog.wtf(getCallerClassInfo() + ": " + message)
        }
    }

    @JvmStatic
    fun e(message: String?) {
        if (!commonErrorLogging) return
        if (message != null) {
            TmoLog.e(getCallerClassInfo() + ": " + message)
        }
    }

    @JvmStatic
    fun e(ex: Exception?) {
        if (!commonErrorLogging) return
        if (ex != null) {
            TmoLog.e(ex)
        }
    }

    /**
     * A null message skips only the text line; a non-null throwable is still logged as its own
     * entry.
     */
    @JvmStatic
    fun e(
        message: String?,
        t: Throwable?
    ) {
        if (!commonErrorLogging) return
        if (message != null) {
            TmoLog.e(getCallerClassInfo() + ": " + message)
        }
        if (t != null) {
            TmoLog.e(t)
        }
    }

    // Returns "file:method:line" of the frame that called one of the logging methods above.
    fun getCallerClassInfo(): String {
        try {
            var i = -1
            // The frame after the first logging method of this object belongs to the caller: if e
            // sits at index 3, index 4 is reported. Frames of getCallerClassInfo itself are
            // skipped because its name is not in the list.
            for (ste in Thread.currentThread().stackTrace) {
                i++
                if (ste.className == CommonSdkLog::class.java.name) {
                    if (ste.methodName == "i" || ste.methodName == "v" || ste.methodName == "d" || ste.methodName == "w" || ste.methodName == "wtf" || ste.methodName == "e") {
                        i++
                        return if (i < Thread.currentThread().stackTrace.size) {
                            Thread.currentThread()
                                .stackTrace[i].fileName + ":" + Thread.currentThread()
                                .stackTrace[i].methodName + ":" +
                                    Thread.currentThread().stackTrace[i].lineNumber
                        } else {
                            ""
                        }
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        // Reached when no logging frame is found or the walk throws, so the caller gets an empty
        // location rather than an exception.
        return ""
    }
}
