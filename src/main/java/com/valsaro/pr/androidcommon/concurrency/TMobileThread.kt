package com.valsaro.pr.androidcommon.concurrency

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

/**
 * Methods for running code on the UI thread.
 *
 *
 * The UI thread can be overridden with another looper (for testing support); otherwise the
 * main looper is used.
 */
object TMobileThread {
    @JvmStatic
    fun isMainUiThread(): Boolean {
        // This compares against the real main looper, not the configurable UI looper, so after
        // `setUiThread` it can disagree with `runningOnUiThread`.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    private val lock = Any()

    /**
     * If this is true, we should not lazy-initialize the UI thread and instead just error
     * out.
     */
    @Volatile
    private var willOverride = false

    /**
     * Handler of the UI thread, lazily set to the main looper unless overridden.
     */
    @Volatile
    private var uiThreadHandler: Handler? = null

    /**
     * Sets that we plan to override the UI thread with another Handler at some point,
     * and we should not set it to the default main thread.
     */
    @JvmStatic
    fun setWillOverrideUiThread() {
        // From now on, `getUiThreadHandler` throws until `setUiThread` is called, instead of
        // falling back to the main looper. The flag is never cleared.
        synchronized(lock) { willOverride = true }
    }

    /**
     * Overrides the UI thread.
     *
     * @param looper the looper to use as the new UI thread.
     */
    @JvmStatic
    fun setUiThread(looper: Looper) {
        synchronized(lock) {
            // Setting the same looper again is allowed. Any other looper is rejected once a
            // handler exists, and that includes one created lazily for the main looper. So
            // override before the first use.
            if (uiThreadHandler != null && uiThreadHandler!!.getLooper() != looper) {
                throw RuntimeException(
                    "UI thread looper is already set to " + uiThreadHandler!!.getLooper()
                        + " (Main thread looper is " + Looper.getMainLooper()
                        + "), cannot set to new looper " + looper
                )
            }
            uiThreadHandler = Handler(looper)
        }
    }

    @JvmStatic
    fun setThreadPriorityAudio(tid: Int) {
        android.os.Process.setThreadPriority(tid, android.os.Process.THREAD_PRIORITY_AUDIO)
    }

    /**
     * Runs the runnable on the UI thread, blocking until it completed. If executed
     * from the UI thread, this will be executed synchronously.
     */
    @JvmStatic
    fun runOnUiThreadBlocking(r: Runnable) {
        // On the UI thread the runnable runs inline. Posting it and then blocking in `get()` would
        // deadlock, because the looper could never reach the task.
        if (runningOnUiThread()) {
            r.run()
        } else {
            // The result is `null`. An exception thrown by the runnable reaches `get()` as an
            // `ExecutionException` and is wrapped below, together with any interruption.
            val f: FutureTask<Any> = FutureTask<Any>(r, null)
            postOnUiThread(f)
            try {
                f.get()
            } catch (e: Exception) {
                throw RuntimeException("Exception occurred while waiting for runnable", e)
            }
        }
    }

    /**
     * Runs the callable on the UI thread, blocking until it completed and returning
     * its result. If executed from the UI thread, this will be executed synchronously.
     */
    @JvmStatic
    fun <T> runOnUiThreadBlockingNoException(c: Callable<T>?): T? {
        try {
            // A failure in the callable becomes an unchecked `RuntimeException`.
            return runOnUiThreadBlocking(c)
        } catch (e: ExecutionException) {
            throw RuntimeException("Error occurred waiting for callable", e)
        }
    }

    /**
     * Runs the callable on the UI thread, blocking until it completed and returning
     * its result. If executed from the UI thread, this will be executed synchronously.
     */
    @JvmStatic
    @Throws(ExecutionException::class)
    fun <T> runOnUiThreadBlocking(c: Callable<T>?): T? {
        // A null callable makes the `FutureTask` constructor throw `NullPointerException`.
        val f: FutureTask<T> = FutureTask<T>(c)
        runOnUiThread(f)
        try {
            // Only interruption is wrapped here. A failure in the callable propagates as the
            // declared `ExecutionException`.
            return f.get()
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted waiting for callable", e)
        }
    }

    /**
     * Posts the future task for execution on the UI thread. If already running on the
     * UI thread, the future task is executed immediately.
     *
     * @return a reference to the future task
     */
    @JvmStatic
    fun <T> runOnUiThread(f: FutureTask<T>): FutureTask<T> {
        if (runningOnUiThread()) {
            // When run inline, exceptions are captured in the task and surface only through
            // `get()`.
            f.run()
        } else {
            postOnUiThread(f)
        }
        return f
    }

    /**
     * Posts the callable for execution on the UI thread, returning the computed value
     * as a future task. If already running on the UI thread, the future task is
     * executed immediately.
     *
     * Note: callable must not already be a future task.
     *
     * @return a reference to the future task
     */
    @JvmStatic
    fun <T> runOnUiThread(c: Callable<T>?): FutureTask<T> {
        val f: FutureTask<T> = FutureTask<T>(c)
        return runOnUiThread(f)
    }

    /**
     * Posts the runnable for execution on the UI thread, or runs immediately if it
     * is already running on the UI thread.
     */
    @JvmStatic
    fun runOnUiThread(r: Runnable) {
        if (runningOnUiThread()) {
            r.run()
        } else {
            getUiThreadHandler()!!.post(r)
        }
    }

    /**
     * Posts the future task for execution on the UI thread. If already running on the UI
     * thread, the future task is executed after all pending updates finish.
     *
     * @return a reference to the future task
     */
    @JvmStatic
    fun <T> postOnUiThread(f: FutureTask<T>): FutureTask<T> {
        val handler: Handler? = getUiThreadHandler()
        if (handler != null) {
            handler.post(f)
        }
        return f
    }

    /**
     * Simply delegates to [Handler.post].
     *
     * @param runnable the runnable to run on the UI thread
     */
    @JvmStatic
    fun postOnUiThread(runnable: Runnable?) {
        val handler: Handler? = getUiThreadHandler()
        // A null runnable is silently ignored.
        if (runnable != null && handler != null) {
            handler.post(runnable)
        }
    }

    @JvmStatic
    fun postOnUiThreadDelayed(runnable: Runnable?, delay: Long) {
        val handler: Handler? = getUiThreadHandler()
        if (runnable != null && handler != null) {
            // The delay is in milliseconds, as with `Handler.postDelayed`.
            handler.postDelayed(runnable, delay)
        }
    }

    /**
     * Simply delegates to [Handler.removeCallbacks].
     *
     * @param runnable the runnable to remove from the UI thread
     */
    @JvmStatic
    fun removeFromUiThread(runnable: Runnable?) {
        val handler: Handler? = getUiThreadHandler()
        if (runnable != null && handler != null) {
            // Only pending posts of this same runnable instance are removed. A run that is already
            // executing is not affected.
            handler.removeCallbacks(runnable)
        }
    }

    /**
     * Determines if this method is being invoked from the UI thread.
     *
     * @return true if running on the UI thread, false otherwise
     */
    @JvmStatic
    fun runningOnUiThread(): Boolean {
        val handler: Handler? = getUiThreadHandler()
        // This checks against the configured UI looper, which differs from the main looper after
        // an override.
        return handler!!.getLooper() == Looper.myLooper()
    }

    /**
     * Gets the UI thread.
     *
     * @return the UI thread Looper.
     */
    @JvmStatic
    val uiThreadLooper: Looper
        get() {
            val handler: Handler? = getUiThreadHandler()
            return handler!!.getLooper()
        }

    /**
     * Gets the UI thread Handler.
     *
     * @return the UI thread Handler.
     */
    @JvmStatic
    fun getUiThreadHandler(): Handler? {
        // Double-checked locking: the field is volatile, so the unsynchronized read sees a fully
        // built handler, and the lock is only taken until the handler is first set.
        if (uiThreadHandler == null) {
            synchronized(lock) {
                if (uiThreadHandler == null) {
                    // Failing here stops a declared override from being silently preempted by the
                    // main looper, which `setUiThread` would then reject.
                    if (willOverride) {
                        throw RuntimeException("Did not yet override the UI thread")
                    } else {
                        uiThreadHandler = Handler(Looper.getMainLooper())
                    }
                }
            }
        }
        return uiThreadHandler
    }
}
