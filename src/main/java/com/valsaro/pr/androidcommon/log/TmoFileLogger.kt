/*
 * Appends text lines to files in the app's cache directory through one background thread that
 * drains a bounded queue. Each instance owns one file and its writer, while the companion holds
 * the state they share: the queue, a map of loggers by file name, and the running flag. The first
 * getTmoFileLogger call creates the queue and map and starts the worker; later calls only open and
 * register another file. The public methods just enqueue records, and run() later applies each
 * record to its target logger, so nothing is queued until getTmoFileLogger has been called once.
 */
package com.valsaro.pr.androidcommon.log

import android.content.Context
import com.valsaro.pr.androidcommon.string.Strings
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

class TmoFileLogger protected constructor(
    context: Context?,
    fileName: String
) : Runnable {
    /**
     * Opened by openFile and written by the worker thread as it handles queued records.
     */
    private var out: Writer? = null
    var isAddPrefix = true
    private var outFile: File? = null
    private var name: String? = null

    init {
        isAddPrefix = true
        // openFile sets out and outFile as side effects and also returns outFile.
        outFile = openFile(context, fileName)
        name = fileName
    }

    protected fun appendStringToFile(str: String?) {
        // Empty strings are still queued by appendString but produce no line here.
        if (out == null || str == null || str.isEmpty()) return
        try {
            if (isAddPrefix) {
                val now = System.currentTimeMillis()
                // The prefix is hours:minutes:seconds, a dash, then day.month.two-digit-year and a
                // space.
                out!!.write(datePrefix.format(Date(now)) + str)
            } else {
                out!!.write(str)
            }
            out!!.write("\n")
            // Flushing after every line pushes it to the file before the next record is handled.
            out!!.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun openFile(
        context: Context?,
        fileName: String
    ): File? {
        if (context != null) {
            // Falls back to internal cache storage when the external cache directory is
            // unavailable and returns null.
            outFile = File(context.externalCacheDir ?: context.cacheDir, fileName)
            try {
                // createNewFile returns false for an existing file, and FileWriter in append mode
                // keeps its earlier content.
                val createFileResult = outFile!!.createNewFile()
                out = BufferedWriter(FileWriter(outFile, true), 8192)
                CommonSdkLog.d("Log creation result: $createFileResult")
            } catch (e: IOException) {
                // On failure out stays null, so appendStringToFile silently drops every line for
                // this logger.
                CommonSdkLog.e("Cannot create log file: " + e.localizedMessage)
            }
        } else {
            // Only the first getTmoFileLogger call rejects a null context; later instances can
            // reach this branch and then write nothing.
            CommonSdkLog.e("Context not set!")
        }
        return outFile
    }

    /**
     * Removing the entry by name under the class lock keeps the map consistent with
     * getTmoFileLogger, which also changes it under that lock.
     */
    private fun cleanUp() {
        try {
            out?.flush()
            out?.close()
            outFile = null
            synchronized(TmoFileLogger::class.java) {
                loggers!!.remove(name)
            }
        } catch (e: IOException) {
        }
    }

    private fun flushFile() {
        try {
            out?.flush()
        } catch (e: IOException) {
        }
    }

    private fun delete() {
        if (outFile != null) {
            if (outFile!!.exists()) {
                try {
                    out!!.close()
                    outFile!!.delete()
                    outFile = null
                    CommonSdkLog.d("Deleted file: $name")
                    name = null
                } catch (e: Exception) {
                    CommonSdkLog.e("Failed to delete file: $name")
                }
            } else {
                CommonSdkLog.d("file does not exist no need to delete.")
            }
        } else {
            // outFile is null here when the logger was created without a context.
            CommonSdkLog.e("Context not set!")
        }
    }

    override fun run() {
        if (name != null) {
            // The worker thread takes the file name of the first logger, whose run() it executes.
            Thread.currentThread().name = name!!
        } else {
            Thread.currentThread().name = TmoFileLogger::class.java.simpleName + busCount++
        }
        // A terminate record cleans up only its own logger, so the loop keeps serving all other
        // loggers.
        running = true
        try {
            while (running) {
                try {
                    // take blocks until a record arrives.
                    val record = inputQueue!!.take()
                    val tmoFileLogger = record.tmoFileLogger
                    val dataStr = record.dataStr
                    // Commands are matched by string equality, so an appended message exactly
                    // equal to a command string is run as that command.
                    if (TERMINATE_STR == dataStr) {
                        tmoFileLogger!!.cleanUp()
                    } else if (FLUSH_STR == dataStr) {
                        tmoFileLogger!!.flushFile()
                    } else if (DELETE_STR == dataStr) {
                        tmoFileLogger!!.delete()
                    } else {
                        tmoFileLogger!!.appendStringToFile(dataStr)
                    }
                } catch (ie: InterruptedException) {
                    // An interrupt is logged and the loop keeps waiting for records.
                    TmoLog.w(ie)
                }
            }
        } finally {
            try {
                // Closes every registered writer; the first IOException stops the remaining
                // closes.
                for (tmoFileLogger in loggers!!.values) {
                    if (tmoFileLogger.out != null) {
                        tmoFileLogger.out!!.close()
                    }
                }
            } catch (e: IOException) {
                CommonSdkLog.e("Error closging file.")
            }
        }
    }

    fun appendString(aString: String?) {
        if (aString != null && inputQueue != null) {
            val record = IntakeRecord()
            record.tmoFileLogger = this
            record.dataStr = aString
            // offer drops the record once 300 records are waiting instead of blocking
            // the caller.
            inputQueue!!.offer(record)
        }
    }

    /**
     * add throws IllegalStateException when 300 records are waiting, whereas appendString uses
     * offer and drops the record.
     */
    fun flush() {
        if (inputQueue != null) {
            val record = IntakeRecord()
            record.tmoFileLogger = this
            record.dataStr = FLUSH_STR
            inputQueue!!.add(record)
        }
    }

    fun terminate() {
        if (inputQueue != null) {
            val term = IntakeRecord()
            term.tmoFileLogger = this
            term.dataStr = TERMINATE_STR
            inputQueue!!.add(term)
        }
    }

    fun deleteLogFile() {
        if (inputQueue != null) {
            val del = IntakeRecord()
            del.tmoFileLogger = this
            del.dataStr = DELETE_STR
            inputQueue!!.add(del)
        }
    }

    /**
     * The queue is shared by all loggers, so each record names the logger it targets.
     */
    private inner class IntakeRecord {
        var tmoFileLogger: TmoFileLogger? = null
        var dataStr: String? = null
    }

    companion object {
        /**
         * Non-null once the shared queue, map and worker thread exist.
         */
        private var tmofileLogger: TmoFileLogger? = null
        private var running = false
        private var inputQueue: ArrayBlockingQueue<IntakeRecord>? = null
        /**
         * Registering an existing file name again replaces the entry, but the old instance keeps
         * its open writer.
         */
        private var loggers: HashMap<String, TmoFileLogger>? = null
        private const val DEFAULT_Q_SIZE = 300
        private var busCount = 0
        /**
         * Commands travel through the same queue as ordinary text, told apart only by these
         * payloads.
         */
        private val TERMINATE_STR =
            "com.valsaro.pr.androidcommon" + TmoFileLogger::class.java.simpleName + ".Terminate"
        private val FLUSH_STR = "com.valsaro.pr.androidcommon" + TmoFileLogger::class.java.simpleName + ".Flush"
        private val DELETE_STR = "com.valsaro.pr.androidcommon" + TmoFileLogger::class.java.simpleName + ".Delete"

        // date format
        private val datePrefix = SimpleDateFormat("HH:mm:ss-dd.MM.yy ", Locale.ENGLISH)

        @JvmStatic
        @Throws(IllegalStateException::class)
        fun getTmoFileLogger(
            context: Context?,
            fileName: String
        ): TmoFileLogger? {
            // Later calls skip validation and make a new instance each time, even for a file name
            // already registered.
            if (tmofileLogger == null) {
                synchronized(TmoFileLogger::class.java) {
                    if (context == null || !Strings.notNullOrEmpty(fileName)) {
                        throw IllegalStateException("TmoFileLogger must have a valid context and fileName")
                    }
                    // A thread that lost the race for the lock gets a logger as a later call would.
                    if (tmofileLogger != null) return getTmoFileLogger(context, fileName)
                    tmofileLogger = TmoFileLogger(context, fileName)
                    // Holds up to 300 pending records across all loggers.
                    inputQueue = ArrayBlockingQueue(DEFAULT_Q_SIZE)
                    loggers = HashMap()
                    loggers!![fileName] = tmofileLogger!!
                    // The worker thread runs the first logger's run(), but it handles records for
                    // every logger.
                    val thread = Thread(tmofileLogger)
                    thread.start()
                    return tmofileLogger
                }
            } else {
                synchronized(TmoFileLogger::class.java) {
                    val out = TmoFileLogger(context, fileName)
                    loggers!![fileName] = out
                    return out
                }
            }
        }
    }
}
