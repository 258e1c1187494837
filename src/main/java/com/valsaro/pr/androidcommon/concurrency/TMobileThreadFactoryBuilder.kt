package com.valsaro.pr.androidcommon.concurrency

import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

/**
 * A ThreadFactory builder, providing any combination of these features:
 *
 *
 * * a name format (see [String.format]) for newly created threads, filled with a serial number
 * * what priority newly created threads should run at
 * * a [handler][Thread.UncaughtExceptionHandler]
 * for uncaught exceptions in threads
 *
 *
 * * <pre>`ThreadFactory threadFactory = new TMobileThreadFactoryBuilder()
 * .setNameFormat("worker-%02d")
 * .setPriority(Thread.MIN_PRIORITY)
 * .build();
`</pre> *
 */
class TMobileThreadFactoryBuilder {
    private var nameFormat: String? = null
    /**
     * Every created thread gets this priority, so without `setPriority` threads are reset to
     * normal priority.
     */
    private var priority: Int = Thread.NORM_PRIORITY
    private var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Sets a name format for every thread built by the factory.
     */
    fun setNameFormat(nameFormat: String?): TMobileThreadFactoryBuilder {
        this.nameFormat = nameFormat
        return this
    }

    /**
     * Sets a priority for every thread built by the factory.
     */
    fun setPriority(priority: Int): TMobileThreadFactoryBuilder {
        this.priority = priority
        return this
    }

    /**
     * Sets an uncaughtExceptionHandler for every thread built by the factory.
     */
    fun setUncaughtExceptionHandler(uncaughtExceptionHandler: Thread.UncaughtExceptionHandler): TMobileThreadFactoryBuilder {
        this.uncaughtExceptionHandler = uncaughtExceptionHandler
        return this
    }

    /**
     * Returns a new thread factory using the options supplied during the execution of this builder.
     */
    fun build(): ThreadFactory {
        return doBuild(this)
    }

    companion object {
        /**
         * The builder's fields are copied when `build()` runs, so later setter calls do not change
         * factories that were already built.
         */
        private fun doBuild(builder: TMobileThreadFactoryBuilder): ThreadFactory {
            val nameFormat: String? = builder.nameFormat
            val priority: Int = builder.priority
            val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = builder.uncaughtExceptionHandler
            val backingThreadFactory: ThreadFactory = Executors.defaultThreadFactory()
            // Each factory has its own counter starting at 0. For example, "worker-%02d" yields
            // worker-00, worker-01 and so on.
            val count: AtomicLong? = if (nameFormat != null) AtomicLong(0) else null
            return object : ThreadFactory {
                override fun newThread(runnable: Runnable?): Thread {
                    val thread = backingThreadFactory.newThread(runnable)
                    if (nameFormat != null) {
                        // An invalid format is only detected here, as an `IllegalFormatException`
                        // on the first `newThread` call, not in `setNameFormat`.
                        thread.setName(format(nameFormat, count!!.getAndIncrement()))
                    }
                    // `Thread.setPriority` throws `IllegalArgumentException` for values outside
                    // MIN_PRIORITY..MAX_PRIORITY.
                    thread.setPriority(priority)
                    if (uncaughtExceptionHandler != null) {
                        thread.setUncaughtExceptionHandler(uncaughtExceptionHandler)
                    }
                    return thread
                }
            }
        }

        internal fun format(format: String, vararg args: Any): String {
            // A fixed locale keeps the numbering in thread names independent of the device's
            // default locale.
            return String.format(Locale.US, format, *args)
        }
    }
}
