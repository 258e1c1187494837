/*
 * Queues log lines and file commands from any caller and writes them to cache-directory files on
 * one background thread. All instances post into one companion-level blocking queue, and each
 * record names its target logger, so the worker loop started by the factory serves every logger in
 * arrival order. Reserved command strings in the queue mean flush, close or delete, and any other
 * text is appended as a line.
 */
package com.valsaro.exceptionhandlersdk.utils

import android.content.Context

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

/**
 * Writes log lines to a file in the external cache directory from a background thread.
 */
class AsdkFileLogger private constructor(context: Context, fileName: String) :
    Runnable {

    companion object {
        /**
         * A queued string equal to one of these runs as a command instead of being written, so
         * plain text identical to one acts as that command.
         */
        private val TERMINATE_STR =
            "com.valsaro.exceptionhandlersdk" + AsdkFileLogger::class.java.simpleName + ".Terminate"
        private val FLUSH_STR =
            "com.valsaro.exceptionhandlersdk" + AsdkFileLogger::class.java.simpleName + ".Flush"
        private val DELETE_STR =
            "com.valsaro.exceptionhandlersdk" + AsdkFileLogger::class.java.simpleName + ".Delete"

        /**
         * Prefix format is year-month-day, hour:minute:second:millisecond, then a space.
         */
        private val datePrefix = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS ", Locale.ENGLISH)
        /**
         * Numbers unnamed worker threads, e.g. AsdkFileLogger0 and then AsdkFileLogger1.
         */
        private var busCount = 0

        private var tmofileLogger: AsdkFileLogger? = null
        private var running: Boolean = false

        private val inputQueue = LinkedBlockingQueue<IntakeRecord>()

        /**
         * Maps file names to loggers; cleanUp removes entries, and the worker closes the writers
         * still listed when its loop ends.
         */
        private var loggers = HashMap<String?, AsdkFileLogger?>()

        /**
         * The outer null test skips the lock once the logger exists, and the repeat inside the
         * lock stops two threads from both constructing it and starting a worker.
         */
        @JvmStatic
        @Throws(IllegalStateException::class)
        fun getTmoFileLogger(context: Context, fileName: String): AsdkFileLogger? {
            if (tmofileLogger == null) {
                synchronized(AsdkFileLogger::class.java) {
                    if (fileName.isEmpty()) {
                        throw IllegalStateException("TmoFileLogger must have a valid context and fileName")
                    }
                    if (tmofileLogger == null) {
                        tmofileLogger = AsdkFileLogger(context, fileName)
                        loggers = HashMap()
                        loggers[fileName] = tmofileLogger
                        Thread(tmofileLogger).start()

                        return tmofileLogger
                    }
                }
            }
            return null
        }
    }

    private var outFile: File? = null
    private var out: Writer? = null
    private var name: String? = null

    var isAddPrefix = true

    init {
        outFile = openFile(context, fileName)
        name = fileName
    }

    /**
     * Runs on the worker thread. Each line gets a newline and is flushed at once, so it reaches
     * the file without a flush command. Nothing is written if the file could not be opened.
     */
    protected fun appendStringToFile(str: String) {
        try {
            if (out != null) {
                if (isAddPrefix) {
                    val curDate = System.currentTimeMillis()
                    out!!.write(datePrefix.format(Date(curDate)) + str)
                } else {
                    out!!.write(str)
                }
                out!!.write("\n")
                out!!.flush()
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun openFile(
        context: Context,
        fileName: String
    ): File? {
        // Uses the internal cache directory when there is no external cache directory.
        outFile = File(context.externalCacheDir ?: context.cacheDir, fileName)
        try {
            val result = outFile?.createNewFile()
            // Append mode keeps earlier content; createNewFile only reports whether the file was
            // new.
            out = BufferedWriter(FileWriter(outFile!!, true), 8192)
            AsdkLog.d("Log creation result: $result")
        } catch (e: IOException) {
            AsdkLog.e("Cannot create log file: " + e.localizedMessage)
        }
        return outFile
    }

    /**
     * Handles terminate: the close sits in finally, so it runs even if flushing fails, and the
     * logger then leaves the registry.
     */
    private fun cleanUp() {
        try {
            out?.flush()
        } catch (e: IOException) {
            AsdkLog.e("Error flushing file.")
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                AsdkLog.e("Error closing file.")
            }
            outFile = null
            loggers.remove(name)
        }
    }

    private fun flushFile() {
        out?.flush()
    }

    /**
     * Handles delete: the writer is closed before the file is removed, and the name is cleared
     * only if both succeed.
     */
    private fun delete() {
        if (outFile != null) {
            if (outFile!!.exists()) {
                try {
                    out!!.close()
                    outFile!!.delete()

                    outFile = null

                    AsdkLog.d("Deleted file: $name")
                    name = null
                } catch (e: Exception) {
                    AsdkLog.e("Failed to delete file: $name")
                }

            } else {
                AsdkLog.d("file does not exist no need to delete.")
            }
        } else {
            AsdkLog.e("Context not set!")
        }
    }

    override fun run() {
        if (name != null) {
            Thread.currentThread().name = name!!
        } else {
            Thread.currentThread().name = AsdkFileLogger::class.java.simpleName + busCount++
        }
        running = true

        try {
            while (running) {
                try {
                    // Blocks until a record arrives, then dispatches it to its target logger.
                    val aLogMessage = inputQueue.take()
                    // Records with no target logger or no payload are skipped.
                    val logger = aLogMessage.asdkFileLogger ?: continue
                    val dataStr = aLogMessage.dataStr
                    if (dataStr == null) {
                        continue
                    } else if (dataStr == TERMINATE_STR) {
                        logger.cleanUp()
                    } else if (dataStr == FLUSH_STR) {
                        logger.flushFile()
                    } else if (dataStr == DELETE_STR) {
                        logger.delete()
                    } else {
                        logger.appendStringToFile(dataStr)
                    }
                } catch (e: InterruptedException) {
                    // An interrupt is logged and the loop goes on waiting.
                    AsdkLog.w(e)
                }

            }
        } finally {
            try {
                for (logger in loggers.values) {
                    if (logger?.out != null) {
                        logger.out?.close()
                    }
                }
            } catch (e: IOException) {
                AsdkLog.e("Error closing file.")
            }
        }
    }

    /**
     * Queue entry pairing a payload with the logger that handles it.
     */
    private inner class IntakeRecord {
        var asdkFileLogger: AsdkFileLogger? = null
        var dataStr: String? = null
    }

    /**
     * Only enqueues; the write happens later on the worker thread.
     */
    fun appendString(aString: String) {
        val aNewIntake = IntakeRecord()
        aNewIntake.asdkFileLogger = this
        aNewIntake.dataStr = aString
        inputQueue.add(aNewIntake)
    }

    /**
     * Commands use the same queue, so each takes effect only after the lines queued before it.
     */
    fun flush() {
        val aNewIntake = IntakeRecord()
        aNewIntake.asdkFileLogger = this
        aNewIntake.dataStr = FLUSH_STR
        inputQueue.add(aNewIntake)
    }

    @Suppress("unused")
    fun terminate() {
        val aNewIntake = IntakeRecord()
        aNewIntake.asdkFileLogger = this
        aNewIntake.dataStr = TERMINATE_STR
        inputQueue.add(aNewIntake)
    }

    @Suppress("unused")
    fun deleteLogFile() {
        val aNewIntake = IntakeRecord()
        aNewIntake.asdkFileLogger = this
        aNewIntake.dataStr = DELETE_STR
        inputQueue.add(aNewIntake)
    }
}
