package com.valsaro.networkhandler

import io.reactivex.ObservableEmitter
import java.util.concurrent.Callable

/**
 * An operation is the bundle of associated metadata and Callable runtime or sub-class parameters.
 * Operations are inserted into a queue and are executed when removed by the NetHs IOBroker.
 */
open class Operation {
    /** Optional operation name.  Used for de-duping when preventDuplicates is set true. */
    var name: String? = null

    /** The RxJava emitter object for results and errors. */
    var emitter: ObservableEmitter<Any>? = null

    /** The response received from the operation. */
    open var response: Any? = null

    /** The status code for the last operation execution. */
    open var status = SUCCESS

    /** The current status of the execution cycle this operation */
    open var executionState = IOBroker.UNDEFINED

    /**
     * The Callable that executes the user's arbitrary code when the operation is run.
     * Simply implement your own Callbale() object into a sub-type of Operation and pass it into the throttle queue.
     * The call object may have whatever behavior required to execute the networking operation desired, including
     * the API call itself or the invocation of another thread.
     */
     var callable: Callable<Any>? = null

    /**
     * Time out duration for operation success on the IO service/network.
     */
     var timeOutMs = TIME_OUT_MS

    /**
     * Determines if this operation will prevent duplicate [name]'s from being added to the queue.  The behavior
     * does not expire until the Operation with [preventDuplicates] and [name]'s has finished execution and has
     * dereferenced by the IOBroker execution loop.  Best practice is to turn this on when an operation is
     * not idempotent and multiple instances of the request may corrupt data, or if the initiating request object
     * has mutable members that would allow multiple inbound requests on the same conceptual resource.  Duplicate
     * prevention only takes effect when the name property is non-null when added to the queue.
     */
     var preventDuplicates = false

    /**
     * True if this Operation was sucessfully added to the broker, false if precluded by
     * [preventDuplicates].
     */
     var isAdded = false

    /**
     * The execution loop for an arbitrary Callable moves through the Operation object's call() method.  Sub-types
     * of Operation may or may not need an implementation of call, depending on the functionality desired.
     *
     * @return the optional data response from the service call.
     * @throws Exception any exception.
     */
    @Throws(Exception::class)
    open fun call(): Any? {
        // With no callable the response is null, which IOBroker reports to the emitter as a
        // failure rather than as data. The result is stored in response before returning because
        // the broker reads that field, not the return value.
        response = if (callable == null) null else callable!!.call()
        return response
    }

    /**
     * SUCCESS 1000 and FAILED 1300 are result codes, separate from the 1400-based execution states
     * in IOBroker.
     */
    companion object {
        val TAG = Operation::class.java.simpleName
        const val SUCCESS = 1000
        const val FAILED = 1300
        /**
         * Default for timeOutMs: 5000 ms, i.e. five seconds.
         */
        const val TIME_OUT_MS = 5000L
    }
}
