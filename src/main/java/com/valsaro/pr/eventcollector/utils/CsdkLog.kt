/*
 * A logging wrapper that forwards messages to TmoLog, gated by two mutable flags: the debug flag
 * controls i, v and d, and the error flag controls e, w and wtf. Most message methods prefix the
 * text with the caller's "file:method:line", which getCallerClassInfo finds by walking the current
 * thread's stack trace; d and the exception-only e do not add it. Null messages and throwables are
 * dropped without logging anything.
 */
package com.valsaro.pr.eventcollector.utils

import com.valsaro.pr.androidcommon.log.TmoLog

object CsdkLog {

    @JvmField
    var eventCollectorDebugLogging = true
    @JvmField
    var eventCollectorErrorLogging = true


    @JvmStatic
    fun i(message: String?) {
        if (!eventCollectorDebugLogging)
            return

        if (message != null)
            TmoLog.i(getCallerClassInfo() + ": " + message)

    }

    @JvmStatic
    fun v(message: String?) {
        if (!eventCollectorDebugLogging)
            return
        if (message != null)
            TmoLog.v(getCallerClassInfo() + ": " + message)
    }

    @JvmStatic
    fun d(message: String?) {
        if (!eventCollectorDebugLogging)
            return

        // Unlike i and v, d logs the bare message without caller info.
        if (message != null)
            TmoLog.d(message)

    }

    @JvmStatic
    fun e(message: String?) {
        if (!eventCollectorErrorLogging)
            return

        if (message != null)
            TmoLog.e(getCallerClassInfo() + ": " + message)
    }

    @JvmStatic
    fun e(message: String?, t: Throwable?) {
        if (!eventCollectorErrorLogging)
            return

        // The message and the throwable become two separate log entries, and either one may be
        // null on its own.
        if (message != null)
            TmoLog.e(getCallerClassInfo() + ": " + message)
        if (t != null)
            TmoLog.e(t)
    }

    @JvmStatic
    fun wtf(message: String?){
        if (!eventCollectorErrorLogging)
            return

        if (message != null)
            TmoLog.wtf(getCallerClassInfo() + ": " + message)
    }

    @JvmStatic
    fun w(message: String?) {
        if (!eventCollectorErrorLogging)
            return

        if (message != null)
            TmoLog.w(getCallerClassInfo() + ": " + message)
    }

    /**
     * This overload logs only the exception, with no caller prefix.
     */
    @JvmStatic
    fun e(ex: Exception?) {
        if (!eventCollectorErrorLogging) return

        if (ex != null)
            TmoLog.e(ex)
    }

    /**
     *
     * getCallerClassInfo Finds the caller of the i, v, d, w, wtf or e functions of this
     * logging wrapper, so we can include the file, method and line number when our log records a message
     *
     * @return a String containing "fileName:methodName:lineNumber", or an empty string if not found
     */
    fun getCallerClassInfo(): String {
        try {

            // The object's runtime class name is used to recognise this wrapper's own frames in
            // the trace.
            val logWrapperClassName = javaClass.name
            val trace = Thread.currentThread().stackTrace
            var trace_index = -1
            // The scan starts at the top of the stack, and the first wrapper frame named i, v, d,
            // w, wtf or e is the public logging call. The frame after it is the caller; for
            // example, if i sits at index 3, index 4 is reported. Frames for getCallerClassInfo
            // itself do not match these names, so they are skipped.
            for (element in trace) {
                trace_index++
                if (element.className.equals(logWrapperClassName) &&
                        (element.methodName.equals("i") ||
                                (element.methodName.equals("v") ||
                                        (element.methodName.equals("d") ||
                                                (element.methodName.equals("w") ||
                                                        (element.methodName.equals("wtf") ||
                                                                (element.methodName.equals("e"))
                                                                ))
                                                ))
                                )
                ) {
                    // Steps from the wrapper frame to its caller's frame.
                    trace_index++
                    if (trace_index < Thread.currentThread().stackTrace.size)
                        return Thread.currentThread().stackTrace[trace_index].getFileName() + ":" + Thread.currentThread().stackTrace[trace_index].getMethodName() + ":" + Thread.currentThread().stackTrace[trace_index].getLineNumber()
                    return ""
                }
            }
            // If no wrapper frame is found, for example when this is called directly, the result
            // is empty and the log line starts with ": ".
            return ""
        } catch (ex: Exception) {
            // caller info is optional; fall through to an empty result
        }

        return ""
    }
}
