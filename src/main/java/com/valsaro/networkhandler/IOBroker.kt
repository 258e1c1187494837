package com.valsaro.networkhandler

import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.system.DNSLookupFailure
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.util.Collections
import java.util.TreeSet
import java.util.concurrent.ArrayBlockingQueue

/**
 * The asynchronous IO service broker.  This handler allows apps to synchronously queue async service requests so that
 * they may be executed when conditions allow, or maintain a temporal coherance in the event of an application issued
 * sequence of service requests.
 */
class IOBroker private constructor(
    qCount: Int
) {
    /** The input thread queues */
    private val ioProcessorQueues = ArrayList<IOBroker.IOProcessor>(qCount)

    /**
     * Each processor gets its own thread named TAG_index, e.g. "IOBroker_0". All of them take from
     * the one shared InputPump, so with qCount above 1 operations may run in parallel and finish
     * out of order.
     */
    init {
        // One worker thread per processor, all pulling from the shared input queue
        for (i in 0 until qCount) {
            val ioProcessor = IOProcessor()
            ioProcessorQueues.add(ioProcessor)
            val thread = Thread(ioProcessor)
            thread.name = TAG + "_" + i
            thread.start()
        }
    }

    /**
     * Cleanly signals all IOProcessors that they should terminate.
     */
    fun destroy() {
        // terminate clears a flag that each worker checks at the top of its loop, and a queued
        // TerminateOperation per worker wakes any worker blocked waiting for the next operation.
        for (ioProcessor in ioProcessorQueues) {
            ioProcessor.terminate()
            InputPump.offer(TerminateOperation())
        }
    }

    /** Operation object to signal the subscriber thread to shutdown. */
    class TerminateOperation : Operation()

    private inner class IOProcessor
        : Runnable {
        /**
         * Class variable to signal the internal Runnable target to stop processing the queue.
         */
        @Volatile
        private var running = true

        /**
         * Cleanly shut down the running operation queue.
         */
        fun terminate() {
            this.running = false
        }

        /**
         * The primary execution of IOBroker is here.  Input queues are monitored, operations are removed from the queue,
         * operations are executed, data or errors are published back to the operation's assigned Observable emitter,
         * and the process begins anew.
         */
        override fun run() {
            while (running) {
                // take() blocks this worker until an operation is queued.
                var operation: Operation = InputPump.take()
                // A TerminateOperation ends the loop at once, with no status change, emitter call
                // or duplicate-name cleanup.
                if (operation is TerminateOperation) {
                    break
                }
                try {
                    if (DEBUG) run {
                        AsdkLog.d("Starting Op:    " + operation.name)
                    }
                    val startTime = System.currentTimeMillis()
                    operation.executionState = IOBroker.RUNNING
                    operation.call()
                    // SUCCESS is set before the response is checked, and is overwritten with
                    // FAILED below when call() returned null.
                    operation.status = Operation.SUCCESS
                    operation.executionState = FINISHED
                    if (operation.response != null) {
                        if (DEBUG) run {
                            AsdkLog.d("onNext emitter is null: " + (operation.emitter == null))
                        }
                        // A non-null response is emitted exactly once, followed by completion.
                        // With no emitter the result is kept only in operation.response.
                        operation.emitter?.onNext(operation.response!!)
                        operation.emitter?.onComplete()
                    } else {
                        if (DEBUG) run {
                            AsdkLog.d("onError emitter is null: " + (operation.emitter == null))
                        }
                        // A null response counts as a failure, so subscribers get onError and
                        // never onComplete.
                        operation.status = Operation.FAILED
                        operation.emitter?.onError(ASDKException(String.format(NULL_RESPONSE_EXCEPTION, operation.javaClass.name)))
                    }
                    if (DEBUG) run {
                        AsdkLog.d("ReqTime: " + (System.currentTimeMillis() - startTime))
                    }
                } catch (ime: DNSLookupFailure) {
                    operation.status = Operation.FAILED
                    ime.setMessage("Operation: '" + operation.name + "' " + ime.message)
                    operation.emitter?.onError(ime)
                    AsdkLog.e(TAG + ": " + ime)
                } catch (e: Exception) {
                    operation.status = Operation.FAILED
                    val message: String?
                    if (e.localizedMessage != null) {
                        message = "An '" + e.javaClass.simpleName + "':'" +
                                e.localizedMessage + "' error occurred in operation: '" + operation.name + "."
                    } else {
                        message = "An '" + e.javaClass.simpleName + "' error occurred in operation: '" + operation.name + "."
                    }
                    val retException = ExceptionHandler.getInstance().getSystemException(
                        ExceptionCode.UNKNOWN_OPERATION_FAILURE,
                        message
                    )
                    operation.emitter?.onError(retException)
                    AsdkLog.e(TAG + ": " + e)
                }

                //Remove op from dupe list (if it was added)
                if (operation.preventDuplicates && operation.name != null) {
                    IOBroker.duplicatesSet.remove(operation.name!!)
                }
                AsdkLog.d("Ending Operation: " + operation.name)
            }
        }
    }

    companion object {
        private val TAG = IOBroker::class.java.simpleName

        /**
         * The execution states are 1400 to 1403 (UNDEFINED, IN_QUEUE, RUNNING, FINISHED), kept
         * apart from Operation.SUCCESS 1000 and FAILED 1300.
         */
        val DEBUG = true
        val UNDEFINED = 1400
        val IN_QUEUE = UNDEFINED + 1
        val RUNNING = IN_QUEUE + 1
        val FINISHED = RUNNING + 1

        /** Capacity of the input queue. */
        private const val DEFAULT_Q_SIZE = 150
        private const val DEFAULT_IO_QS = 1
        private const val NULL_RESPONSE_EXCEPTION = "IOBroker: Null response from call. %s"

        /**
         * Singleton instance of the NetworkIO queue.
         */
        @Volatile
        private var ioBroker: IOBroker? = null

        /**
         * Singleton creator passthrough.
         *
         * @return NetworkIO singleton.
         */
        @Synchronized
        fun getInstance(qCount: Int): IOBroker? {
            // Only the first call builds the broker and starts its threads. Later qCount values
            // are ignored.
            if (ioBroker == null) {
                ioBroker = IOBroker(qCount)
            }
            return ioBroker
        }

        /**
         * Singleton creator passthrough.
         *
         * @return NetworkIO singleton.
         */
        fun getInstance(): IOBroker? {
            // Falls back to a single worker thread when no broker exists yet.
            return if (ioBroker == null) getInstance(DEFAULT_IO_QS) else ioBroker
        }

        /**
         * Holds the names of queued or running operations that set preventDuplicates. add()
         * returning false is the duplicate test, done as one synchronized check-and-insert.
         */
        private val duplicatesSet = Collections.synchronizedSortedSet(TreeSet<String>())

        /** The primary queue. ThreadedProcessors pull operations off of this queue for execution. */
        private val InputPump = ArrayBlockingQueue<Operation>(DEFAULT_Q_SIZE)

        /**
         * Allows Operation consumers to queue an operation for execution.
         *
         * @param op The operation to be added.
         * @return True if successfully added, false if duplicates are prevented and an op with the same name
         * exists in the queue.
         */
        fun addOperation(op: Operation): Boolean {
            if (op.preventDuplicates && op.name != null) {
                // A name already in duplicatesSet rejects the op without queuing it.
                if (!duplicatesSet.add(op.name!!)) {
                    if (DEBUG) run {
                        AsdkLog.d("Operation       " + op.name + " already queued.")
                    }
                    op.isAdded = false
                    return false
                }
                op.isAdded = true
                // ArrayBlockingQueue.add throws IllegalStateException once all 150 slots are
                // taken, rather than waiting for space.
                try {
                    InputPump.add(op)
                } catch (e: IllegalStateException) {
                    duplicatesSet.remove(op.name!!)
                    op.isAdded = false
                    throw e
                }
                op.executionState = IN_QUEUE
                if (DEBUG) run {
                    AsdkLog.d("Added operation " + op.name + " to queue.")
                }
            } else {
                InputPump.add(op)
                op.executionState = IN_QUEUE
            }
            op.isAdded = true

            return true
        }
    }
}
