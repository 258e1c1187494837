/*
 * Routes every log call through one private method that drops calls below a minimum priority,
 * applies format arguments, appends any stack trace, hands the full text to an optional listener,
 * then writes it in chunks to logcat and, after enableFileLogging, to rotating files. The logcat
 * tag for most calls is a preface naming the calling class, method, line and thread, found by
 * walking the stack past this object's frames. The wtf methods write nothing to logcat and instead
 * broadcast a bus event. Timing helpers keep one TimeTrack per label in a shared map: startTime
 * must come first, since the other timing calls do nothing for an unknown label.
 */
package com.valsaro.pr.androidcommon.log

import android.util.Log
import com.valsaro.pr.androidcommon.eventbus.BusEvent
import com.valsaro.pr.androidcommon.eventbus.BusEventData
import com.valsaro.pr.androidcommon.memory.Instances
import com.valsaro.pr.androidcommon.`object`.TmoObject
import com.valsaro.pr.androidcommon.string.Strings
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

object TmoLog {
    const val TMO_WTF_LOG_EVENT = "TmoLog.wtf.log"
    const val TMO_WTF_LOG_EVENT_MSG = "TmoLog.wtf.log.msg"
    const val TMO_LOG_EVENT = "TmoLog.log.event"
    const val TMO_LOG_EVENT_MSG = "TmoLog.log.event.msg"
    private const val PREFACE_LENGTH = 60
    /**
     * Chunk size passed to Strings.splitEqually; each chunk becomes its own logcat entry.
     */
    private const val MAX_LOG_LENGTH = 3940
    /**
     * Tag for dnp output and the first field of every preface.
     */
    private const val TAG = "TMO"
    private val logger: Logger
    private val logMap = ConcurrentHashMap<String, TimeTrack>()
    private var isEnabledFile: Boolean = false
    private var logListener: TmoLogListener? = null
    /**
     * Once set, getCallingStackTraceElement indexes the stack directly instead of walking it.
     */
    private var stackIndex: Int? = null
    /**
     * Calls with a lower Android priority are dropped; VERBOSE, the lowest, lets all through.
     */
    private var level = Log.VERBOSE

    @JvmStatic
    fun setLevel(priority: Int) {
        // For example setLevel(Log.WARN) silences v, d and i but keeps w and e.
        level = priority
    }

    @JvmStatic
    fun v(msg: String, vararg args: Any) {
        v(msg, null, *args)
    }

    @JvmStatic
    fun v(msg: String, throwable: Throwable?, vararg args: Any) {
        log(Log.VERBOSE, msg, true, throwable, *args)
    }

    @JvmStatic
    fun v(throwable: Throwable?) {
        log(Log.VERBOSE, "", true, throwable)
    }

    @JvmStatic
    fun d(msg: String, vararg args: Any) {
        d(msg, null, *args)
    }

    @JvmStatic
    fun dnp(msg: String) {
        // Logged under the fixed TAG with no caller preface and no format arguments, so a % in msg
        // is printed unchanged.
        log(Log.DEBUG, msg, false, null)
    }

    @JvmStatic
    fun d(msg: String, throwable: Throwable?, vararg args: Any) {
        log(Log.DEBUG, msg, true, throwable, *args)
    }

    @JvmStatic
    fun d(throwable: Throwable?) {
        log(Log.DEBUG, "", true, throwable)
    }

    @JvmStatic
    fun i(msg: String, vararg args: Any) {
        i(msg, null, *args)
    }

    @JvmStatic
    fun i(msg: String, throwable: Throwable?, vararg args: Any) {
        log(Log.INFO, msg, true, throwable, *args)
    }

    @JvmStatic
    fun i(throwable: Throwable?) {
        log(Log.INFO, "", true, throwable)
    }

    @JvmStatic
    fun w(msg: String, vararg args: Any) {
        w(msg, null, *args)
    }

    @JvmStatic
    fun w(msg: String, throwable: Throwable?, vararg args: Any) {
        log(Log.WARN, msg, true, throwable, *args)
    }

    @JvmStatic
    fun w(throwable: Throwable?) {
        log(Log.WARN, "", true, throwable)
    }

    @JvmStatic
    fun e(msg: String, vararg args: Any) {
        e(msg, null, *args)
    }

    @JvmStatic
    fun e(msg: String, throwable: Throwable?, vararg args: Any) {
        log(Log.ERROR, msg, true, throwable, *args)
    }

    @JvmStatic
    fun e(throwable: Throwable?) {
        log(Log.ERROR, "", true, throwable)
    }

    @JvmStatic
    fun setTmoLogListener(aListener: TmoLogListener?) {
        logListener = aListener
    }

    @JvmStatic
    fun clearTmoLogListener() {
        logListener = null
    }

    @JvmStatic
    fun wtf(msg: String?) {
        // A null or empty msg recurses once with fixed non-empty text, so the recursion stops
        // after one step.
        if (Strings.notNullOrEmpty(msg)) {
            val eventData = TmoLogEventData()
            eventData.put(TMO_WTF_LOG_EVENT_MSG, msg)
            val busEvent = BusEvent(TMO_WTF_LOG_EVENT, eventData)
            Instances.eventBus().broadcast(busEvent)
        } else {
            wtf("Some moron is logging empty messages.")
        }
    }

    @JvmStatic
    fun wtf(msg: String?, eventData: TmoLogEventData) {
        // Adds the message to the caller's own eventData before broadcasting it.
        if (Strings.notNullOrEmpty(msg) && TmoObject.notNull(eventData)) {
            eventData.put(TMO_WTF_LOG_EVENT_MSG, msg)
            val busEvent = BusEvent(TMO_WTF_LOG_EVENT, eventData)
            Instances.eventBus().broadcast(busEvent)
        } else {
            wtf("Some moron is logging empty messages or messages with null data.")
        }
    }

    @JvmStatic
    fun startTime(label: String?) {
        if (label != null) {
            // Replaces any existing track for the label, so restarting a label also resets its
            // count and total.
            val timeTrack = TimeTrack()
            timeTrack.count = 0
            timeTrack.startTime = System.currentTimeMillis()
            timeTrack.totalTime = 0
            logMap[label] = timeTrack
        }
    }

    @JvmStatic
    fun intermediateTime(label: String?) {
        if (label != null) {
            val timeTrack = logMap[label]
            if (timeTrack != null) {
                // The track is kept, so this can be called any number of times between startTime
                // and endTime.
                val logMsg = String.format(Locale.getDefault(), "%s -> %dms", label,
                        System.currentTimeMillis() - timeTrack.startTime)
                log(Log.DEBUG, logMsg, true, null)
            }
        }
    }

    @JvmStatic
    fun intermediateTime(label: String?, splitLabel: String?) {
        if (label != null && splitLabel != null) {
            val timeTrack = logMap[label]
            if (timeTrack != null) {
                // %S prints splitLabel in upper case: label "load", split "parse" and 120ms give
                // "load-PARSE -> 120ms".
                val logMsg = String.format(Locale.getDefault(), "%s-%S -> %dms", label,
                        splitLabel, System.currentTimeMillis() - timeTrack.startTime)
                log(Log.DEBUG, logMsg, true, null)
            }
        }
    }

    @JvmStatic
    fun averageTime(label: String?) {
        if (label != null) {
            val timeTrack = logMap[label]
            if (timeTrack != null) {
                // startTime is not reset here, so each sample is measured from the original start:
                // calls at 100ms and 300ms add 100 then 300, giving total 400, count 2, average
                // 200.
                val elapsed = System.currentTimeMillis() - timeTrack.startTime
                timeTrack.totalTime += elapsed
                timeTrack.count++
                val logMsg = String.format(Locale.getDefault(), "%s -> %d - %dms", label,
                        timeTrack.count, timeTrack.totalTime / timeTrack.count)
                log(Log.DEBUG, logMsg, true, null)
            }
        }
    }

    @JvmStatic
    fun endTime(label: String?) {
        if (label != null) {
            val timeTrack = logMap[label]
            if (timeTrack != null) {
                val logMsg = String.format(Locale.getDefault(), "%s -> %dms", label,
                        System.currentTimeMillis() - timeTrack.startTime)
                log(Log.DEBUG, logMsg, true, null)
                // Removing the label makes later timing calls for it do nothing until startTime is
                // called again.
                logMap.remove(label)
            }
        }
    }

    private fun log(priority: Int,
                    msg: String,
                    addPrefix: Boolean,
                    throwable: Throwable?,
                    vararg args: Any?) {
        var msg = msg
        // Checked first so filtered calls skip formatting and the stack walk.
        if (priority < level) {
            return
        }

        // Formatting only runs when there are arguments, so a message containing % and no
        // arguments is logged as is. dnp passes no arguments, so its message is logged as is.
        if (args.size > 0) {
            msg = String.format(msg, *args)
        }
        // Built once so every chunk of a long message carries the same tag.
        val prefix = getLogPreface()
        if (throwable != null) {
            // Appends the throwable's printed stack trace below the message text.
            msg += """
                
                ${getStackTraceString(throwable)}
                """.trimIndent()
        }

        if (logListener != null) {
            // The listener receives the whole message, unsplit and without the preface.
            logListener!!.newLog(msg)
        }
        val splitMsgs: List<String> = Strings.splitEqually(msg, MAX_LOG_LENGTH)
        for (phrase in splitMsgs) {
            if (addPrefix) {
                Log.println(priority, prefix, phrase)
            } else {
                Log.println(priority, TAG, phrase)
            }
            if (isEnabledFile) {
                // File lines always carry the caller preface, even for dnp; the file formatter
                // adds a timestamp.
                logger.log(Level.ALL, prefix + phrase)
            }
        }
    }

    private fun getStackTraceString(t: Throwable): String {
        // Initial buffer of 256 characters; it grows as the trace is written.
        val sw = java.io.StringWriter(2 * 128)
        val pw = java.io.PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    private fun getLogPreface(): String {
        // Any failure while building the preface yields an empty tag rather than losing the log
        // line.
        try {
            val stack = getCallingStackTraceElement()
            var className = stack.className
            val lastIndex = className.lastIndexOf('.')
            if (lastIndex != -1) {
                // Drops the package, so "com.x.ui.MainActivity" becomes "MainActivity".
                className = className.substring(lastIndex + 1)
            }

            val thread = Thread.currentThread()

            // Produces e.g. "TMO:MainActivity.onCreate:42:main "; Locale.US keeps the line number
            // in ASCII digits.
            return String.format(Locale.US, "%s:%s.%s:%d:%s ", TAG, className,
                    stack.methodName, stack.lineNumber, thread.name)
        } catch (ex: Exception) {
            return ""
        }
    }

    @JvmStatic
    fun enableFileLogging(logFilePath: String, fileSizeBytes: Int, numFiles: Int) {
        isEnabledFile = true
        val fileHandler: FileHandler
        try {
            // FileHandler takes a byte limit per file, a file count to rotate through, and
            // append=true so existing files are extended rather than overwritten.
            fileHandler = FileHandler(logFilePath, fileSizeBytes, numFiles, true)
            fileHandler.formatter = LogFileFormatter()
            logger.addHandler(fileHandler)
            // Keeps file records away from parent handlers such as the console.
            logger.useParentHandlers = false
            logger.level = Level.ALL
        } catch (e: IOException) {
            logger.warning("Failed to initialize logger handler.")
        }

    }

    private fun getCallingStackTraceElement(): StackTraceElement {
        var wasLogger = false
        if (stackIndex != null) {
            val thread = Thread.currentThread()
            val stack = thread.stackTrace
            return stack[stackIndex!!]
        } else {
            val thread = Thread.currentThread()
            val stack = thread.stackTrace
            var i = 0
            // The caller is the first frame after a TmoLog frame that is not itself from TmoLog;
            // startsWith also matches nested classes such as TmoLog$TimeTrack.
            for (ste in stack) {
                wasLogger = wasLogger or ste.className.startsWith(TmoLog::class.java.name)
                val shouldTrace = !ste.className.startsWith(TmoLog::class.java.name)
                if (wasLogger && shouldTrace) {
                    return ste
                }
                i++
            }
            stackIndex = i
        }

        // Returned when no caller frame is found, so the preface names this method with line -1.
        return StackTraceElement(TmoLog::class.java.name, "getCallingStackTraceElement", null, -1)
    }

    private class TimeTrack {
        var startTime: Long = 0
        var totalTime: Long = 0
        var count: Long = 0
    }

    private class LogFileFormatter : Formatter() {
        /**
         * Each formatter instance owns its own SimpleDateFormat, which is not thread-safe when
         * shared.
         */
        private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        override fun format(logRecord: LogRecord): String {
            var s = simpleDateFormat.format(Date(logRecord.millis))
            s += " " + logRecord.message + "\n"
            return s
        }
    }

    class TmoLogEventData : BusEventData {
        private val eventData: MutableMap<String?, Any?> = HashMap()

        fun getEventData(): Map<String?, Any?> {
            return eventData
        }

        /**
         * Null or empty keys and null values are dropped without notice.
         */
        fun put(key: String?, value: Any?) {
            if (Strings.notNullOrEmpty(key) && TmoObject.notNull(value)) {
                eventData[key] = value
            }
        }

        override fun toString(): String {
            return "TmoLogEventData{" +
                    "eventData=" + eventData +
                    '}'
        }
    }

    init {
        // The logger gains handlers only through enableFileLogging; until then logger.log in log
        // is skipped by the isEnabledFile check.
        logger = Logger.getLogger(TmoLog::class.java.name)
    }
}
