package com.valsaro.exceptionhandlersdk.utils

import android.util.Log
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.FileHandler
import java.util.logging.Formatter
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlin.jvm.JvmStatic

object AsdkLog {

    private const val TAG = "ASDKLog"

    /**
     * Messages longer than this are split into chunks of at most this many characters, each
     * printed as its own logcat entry, to stay under logcat's per-entry limit.
     */
    private const val MAX_LOG_LENGTH = 3940

    private const val PREFACE_LENGTH = 60

    /**
     * One tracker per label. Calling startTime again with a label replaces the tracker, resetting
     * its count and total.
     */
    private val logMap = ConcurrentHashMap<String, TimeTrack>()

    private val logger = Logger.getLogger(AsdkLog::class.java.name)

    /**
     * Messages with a priority below this are dropped. Log priorities rise from VERBOSE to ASSERT.
     */
    private var level = Log.VERBOSE

    private var stackIndex: Int? = null

    private var isEnabledFile = false

    /**
     * count and totalTime are used only by averageTime. The other timers read only startTime.
     */
    private class TimeTrack {
        var count: Long = 0
        var startTime: Long = 0
        var totalTime: Long = 0
    }

    /**
     * Optional method to set the log level.
     *
     * @param priority The implemented log level.
     */
    @JvmStatic
    fun setLevel(priority: Int) {
        level = priority
    }

    /**
     * Sends a verbose log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     */
    @JvmStatic
    fun v(msg: String, vararg args: Any?) {
        v(msg, null, *args)
    }

    /**
     * Sends a verbose log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     * @param throwable An exception to log.
     * @param args The message parameters.
     */
    @JvmStatic
    fun v(msg: String, throwable: Throwable?, vararg args: Any?) {
        log(Log.VERBOSE, msg, true, throwable, *args)
    }

    /**
     * Sends a verbose log to print stack trace.
     *
     * @param throwable An exception to log.
     */
    @JvmStatic
    fun v(throwable: Throwable?) {
        log(Log.VERBOSE, "", true, throwable)
    }

    /**
     * Sends a debug log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     */
    @JvmStatic
    fun d(msg: String, vararg args: Any?) {
        d(msg, null, *args)
    }

    /**
     * Sends a debug log message without the caller prefix.
     *
     * @param msg The message.
     */
    @JvmStatic
    fun dnp(msg: String) {
        log(Log.DEBUG, msg, false, null)
    }

    /**
     * Sends a debug log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     * @param throwable An exception to log.
     * @param args The message parameters.
     */
    @JvmStatic
    fun d(msg: String, throwable: Throwable?, vararg args: Any?) {
        log(Log.DEBUG, msg, true, throwable, *args)
    }

    /**
     * Sends a log at error priority to print stack trace.
     *
     * @param msg The message.
     * @param throwable An exception to log.
     */
    @JvmStatic
    fun d(throwable: Throwable?, msg: String) {
        // This logs at ERROR, not DEBUG, the same as e(throwable, msg).
        log(Log.ERROR, msg, true, throwable)
    }

    /**
     * Sends a debug log to print stack trace.
     *
     * @param throwable An exception to log.
     */
    @JvmStatic
    fun d(throwable: Throwable?) {
        log(Log.DEBUG, "", true, throwable)
    }

    /**
     * Sends an info log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     */
    @JvmStatic
    fun i(msg: String, vararg args: Any?) {
        i(msg, null, *args)
    }

    /**
     * Sends an info log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     * @param throwable An exception to log.
     * @param args The message parameters.
     */
    @JvmStatic
    fun i(msg: String, throwable: Throwable?, vararg args: Any?) {
        log(Log.INFO, msg, true, throwable, *args)
    }

    /**
     * Sends a info log to print stack trace.
     *
     * @param throwable An exception to log.
     */
    @JvmStatic
    fun i(throwable: Throwable?) {
        log(Log.INFO, "", true, throwable)
    }

    /**
     * Sends a warning log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     */
    @JvmStatic
    fun w(msg: String, vararg args: Any?) {
        w(msg, null, *args)
    }

    /**
     * Sends a warning log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     * @param throwable An exception to log.
     * @param args The message parameters.
     */
    @JvmStatic
    fun w(msg: String, throwable: Throwable?, vararg args: Any?) {
        log(Log.WARN, msg, true, throwable, *args)
    }

    /**
     * Sends a warning log to print stack trace.
     *
     * @param throwable An exception to log.
     */
    @JvmStatic
    fun w(throwable: Throwable?) {
        log(Log.WARN, "", true, throwable)
    }

    /**
     * Sends an error log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     */
    @JvmStatic
    fun e(msg: String, vararg args: Any?) {
        e(msg, null, *args)
    }

    /**
     * Sends an error log message along with stack trace.
     *
     * @param msg The message, can support var arg.
     * @param throwable An exception to log.
     * @param args The message parameters.
     */
    @JvmStatic
    fun e(msg: String, throwable: Throwable?, vararg args: Any?) {
        log(Log.ERROR, msg, true, throwable, *args)
    }

    /**
     * Sends an error log to print stack trace.
     *
     * @param throwable An exception to log.
     */
    @JvmStatic
    fun e(throwable: Throwable?) {
        log(Log.ERROR, "", true, throwable)
    }

    /**
     * Sends an error log to print stack trace.
     *
     * @param msg The message.
     * @param throwable An exception to log.
     */
    @JvmStatic
    fun e(throwable: Throwable?, msg: String) {
        log(Log.ERROR, msg, true, throwable)
    }

    /**
     * Sends an error log to print stack trace.
     *
     * @param throwable An exception to log.
     * @param format The message, to format.
     * @param str The message parameter.
     */
    @JvmStatic
    fun e(throwable: Throwable?, format: String, str: String) {
        // If format does not match str, only the formatting exception is logged. The message and
        // the given throwable are not.
        try {
            val msg = String.format(format, str)
            log(Log.ERROR, msg, true, throwable)
        } catch (e: Exception) {
            e(e)
        }
    }

    /**
     * Starts time tracking.
     *
     * @param label The label to differentiate time tracking.
     */
    @JvmStatic
    fun startTime(label: String?) {
        label ?: return
        // Restarting a running label discards its previous timings.
        logMap[label] = TimeTrack().also {
            it.count = 0L
            it.startTime = System.currentTimeMillis()
            it.totalTime = 0L
        }
    }

    /**
     * Logs the elapsed time for the process.
     *
     * @param label The label to differentiate time tracking.
     */
    @JvmStatic
    fun intermediateTime(label: String?) {
        label ?: return
        logMap[label]?.let {
            // Time is measured from startTime, not from the previous intermediate call.
            val msg = String.format(
                Locale.getDefault(),
                "%s -> %dms",
                label,
                System.currentTimeMillis() - it.startTime
            )
            log(Log.DEBUG, msg, true, null)
        }
    }

    /**
     * Logs the elapsed time for the process.
     *
     * @param label The label to differentiate time tracking.
     * @param splitLabel The splitting label to differentiate time tracking.
     */
    @JvmStatic
    fun intermediateTime(label: String?, splitLabel: String?) {
        label ?: return
        splitLabel ?: return
        logMap[label]?.let {
            // %S upper-cases splitLabel, so label "load" with split "db" logs "load-DB -> 12ms".
            val msg = String.format(
                Locale.getDefault(),
                "%s-%S -> %dms",
                label,
                splitLabel,
                System.currentTimeMillis() - it.startTime
            )
            log(Log.DEBUG, msg, true, null)
        }
    }

    @JvmStatic
    fun averageTime(label: String?) {
        label ?: return
        logMap[label]?.let {
            // Each sample is the time since startTime, which is never reset here. With calls at
            // 100ms and 300ms, the total is 400, count is 2, and the logged average is 200ms
            // (integer division).
            val currentTime = System.currentTimeMillis() - it.startTime
            it.totalTime += currentTime
            it.count++

            val msg = String.format(
                Locale.getDefault(),
                "%s -> %d - %dms",
                label,
                it.count,
                (it.totalTime / it.count)
            )
            log(Log.DEBUG, msg, true, null)
        }
    }

    /**
     * Logs the ended elapsed time for the process.
     *
     * @param label The label to differentiate time tracking.
     */
    @JvmStatic
    fun endTime(label: String?) {
        label ?: return
        logMap[label]?.let {
            val msg = String.format(
                Locale.getDefault(),
                "%s -> %dms",
                label,
                System.currentTimeMillis() - it.startTime
            )
            log(Log.DEBUG, msg, true, null)

            // The tracker is removed after logging, so later calls for this label do nothing until
            // startTime is called again.
            logMap.remove(label)
        }
    }

    private fun log(
        priority: Int,
        msg: String,
        addPrefix: Boolean,
        throwable: Throwable?,
        vararg args: Any?
    ) {
        // This check runs before any formatting or stack walking, so filtered calls cost little.
        if (priority < level) {
            return
        }

        // With no args the message is logged verbatim, so a literal '%' is safe there.
        val formattedMessage = if (args.isNotEmpty()) {
            String.format(msg, *args)
        } else {
            msg
        }

        var outMessage = formattedMessage
        // The caller's class, method, line and thread name become the tag, found by walking the
        // stack from inside this call.
        val preface = getLogPreface()

        throwable?.let {
            outMessage +=
                """
                
                ${getStackTraceString(it)}
                """.trimIndent()
        }

        // An empty message with no throwable gives no chunks, so nothing is logged, for example
        // e(null).
        val chunks = Strings.splitEqually(outMessage, MAX_LOG_LENGTH)

        chunks.forEach {
            // Only logcat omits the preface for dnp. The file log always includes it.
            if (addPrefix) {
                Log.println(priority, preface, it)
            } else {
                Log.println(priority, TAG, it)
            }

            if (isEnabledFile) {
                // Records reach the file only through the handlers added in enableFileLogging.
                logger.log(Level.ALL, preface + it)
            }
        }
    }

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    private fun getLogPreface(): String {
        return try {
            val caller = getCallingStackTraceElement()
            // The package is dropped: "com.a.B$C" becomes "B$C".
            val cls = caller.className.let { it.substring(it.lastIndexOf('.') + 1) }

            // Locale.US keeps the line number in ASCII digits, for example
            // "ASDKLog:MainActivity.onCreate:42:main ".
            String.format(
                Locale.US,
                "%s:%s.%s:%d:%s ",
                TAG,
                cls,
                caller.methodName,
                caller.lineNumber,
                Thread.currentThread().name
            )
        } catch (e: Exception) {
            ""
        }
    }

    private fun getCallingStackTraceElement(): StackTraceElement {
        stackIndex?.let {
            return Thread.currentThread().stackTrace[it]
        }

        val thisClassName = AsdkLog::class.java.name

        var isInAsdkLog = false
        var i = 0
        // Frames before the first AsdkLog frame, such as Thread.getStackTrace, are skipped. The
        // first frame after the AsdkLog frames is the caller. startsWith also treats nested
        // classes such as AsdkLog$LogFileFormatter as part of AsdkLog.
        for (element in Thread.currentThread().stackTrace) {
            val currentlyInAsdkLog = element.className.startsWith(thisClassName)

            isInAsdkLog = isInAsdkLog || currentlyInAsdkLog

            if (isInAsdkLog && !currentlyInAsdkLog) {
                return element
            }

            i++
        }

        stackIndex = i

        // This placeholder frame is used when no frame outside AsdkLog follows the AsdkLog frames.
        return StackTraceElement(
            AsdkLog::class.java.name,
            "getCallingStackTraceElement",
            null,
            -1
        )
    }

    /**
     * Enables File logging.
     *
     * @param logFilePath The location of log file.
     * @param fileSizeBytes The log file size limit.
     * @param numFiles The number of maximum files to be stored.
     */
    @JvmStatic
    fun enableFileLogging(logFilePath: String, fileSizeBytes: Int, numFiles: Int) {
        // Each call adds another handler, so calling it twice writes each record twice.
        isEnabledFile = true
        try {
            // logFilePath is a FileHandler pattern. Files rotate after fileSizeBytes across
            // numFiles files, and append keeps existing content. An IllegalArgumentException for
            // numFiles < 1 or a negative size is not caught here.
            FileHandler(logFilePath, fileSizeBytes, numFiles, true).run {
                formatter = LogFileFormatter()
                logger.addHandler(this)
            }
            // Without this, records would also go to the parent handlers.
            logger.useParentHandlers = false
            logger.level = Level.ALL
        } catch (e: IOException) {
            logger.warning("Failed to initialize logger handler.")
        }
    }

    /**
     * Custom Log file Formatter.
     */
    private class LogFileFormatter : Formatter() {
        private val simpleDateFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS",
            Locale.getDefault()
        )

        /**
         * Partial format method. Supports only formatting of message.
         *
         * @param logRecord A log record.
         * @return Formatted message.
         */
        override fun format(logRecord: LogRecord): String {
            // Only the timestamp and message are written. The level and logger name are left out,
            // since the message already carries the preface.
            return simpleDateFormat.format(Date(logRecord.millis)) + " " + logRecord.message + "\n"
        }
    }
}
