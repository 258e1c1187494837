package com.valsaro.pets.util

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.valsaro.pets.MainApp
import com.valsaro.pets.enums.ErrorCode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The beacon and BLE log: each message goes to logcat and to a log file in the app's files
 * directory, which BleDebugLogActivity shows and shares. Errors are also reported to the backend.
 */
class PetsLogger {
    @Inject
    lateinit var serviceProvider: ServiceProvider

    companion object Log {
        private const val LOG_FILE_NAME = "pets_ble_log.txt"

        /**
         * Past this size the file is cut to its newer half.
         */
        private const val MAX_LOG_LENGTH = 256 * 1024

        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        /**
         * The injected instance that reports errors to the backend.
         */
        private val reporter: PetsLogger by lazy {
            PetsLogger().also { MainApp.getInstance().component.inject(it) }
        }

        fun dTag(tag: String, msg: String) {
            Timber.tag(tag).d(msg)
            writeToLogFile("D", tag, msg)
        }

        fun iTag(tag: String, msg: String) {
            Timber.tag(tag).i(msg)
            writeToLogFile("I", tag, msg)
        }

        /**
         * The log file, or null before anything was logged.
         */
        fun getLogFile(): File? = MainApp.instance?.let { File(it.filesDir, LOG_FILE_NAME) }?.takeIf { it.exists() }

        /**
         * The whole log, read off the main thread and delivered on it.
         */
        val logText: Observable<String>
            get() = Observable.fromCallable { getLogFile()?.readText() ?: "" }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        @Synchronized
        fun clearLog() {
            getLogFile()?.delete()
        }

        /**
         * Sends the error code with its extras to the backend; a failure to send is only logged.
         */
        fun reportErrorToBE(errorCode: ErrorCode, extras: MutableMap<String, String>?) {
            dTag("PetsLogger", "Reporting error ${errorCode.code} ($errorCode): $extras")
            reporter.serviceProvider.platformProvider.reportError(ErrorCode.getErrorRequest(errorCode, extras))
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it, "Reporting error %d failed", errorCode.code) })
        }

        @Synchronized
        private fun writeToLogFile(level: String, tag: String, msg: String) {
            val app = MainApp.instance ?: return
            try {
                val file = File(app.filesDir, LOG_FILE_NAME)
                file.appendText("${dateFormat.format(Date())} $level/$tag: $msg\n")
                if (file.length() > MAX_LOG_LENGTH) {
                    val text = file.readText()
                    file.writeText(text.substring(text.length - MAX_LOG_LENGTH / 2))
                }
            } catch (e: Exception) {
                Timber.e(e, "Unable to write the log file")
            }
        }
    }
}
