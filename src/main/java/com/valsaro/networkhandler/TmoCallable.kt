package com.valsaro.networkhandler

import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.DuplicateNetworkOperationException
import io.reactivex.Observable
import java.util.concurrent.Callable

/**
 * NetH overridden Callable class adds functionality for the broker to enqueue itself
 */
interface TmoCallable<out T>: Callable<Any> {
    fun asObservable(): Observable<Any> {
        // Enqueues on every subscription, so each subscriber runs call() again as a new Operation.
        return Observable.create { emitter ->
            val operation = Operation()
            operation.callable = this
            operation.preventDuplicates = this.preventDuplicates
            operation.name = this.name
            operation.emitter = emitter
            IOBroker.addOperation(operation)
            this.isAdded = operation.isAdded
            // Thrown inside the create block, RxJava delivers this exception to the subscriber's
            // onError.
            if (!this.isAdded) {
                throw DuplicateNetworkOperationException(ExceptionCode.DUPLICATE_NETWORK_OPERATION.error_code, ExceptionCode.DUPLICATE_NETWORK_OPERATION.error_description + " " + operation.name)
            }
        }
    }

    override fun call(): Any?

    /**
     * Get the name of the op.  If prevent duplicates is true, the name must be unique for the duration of the
     * op's lifecycle.
     */
    var name: String?

    /**
     * Determines if the NetH should perform duplicate prevention at the IOBroker.
     */
    var preventDuplicates: Boolean

    /**
     * True if this Operation was sucessfully added to the broker, false if precluded by preventDuplicates
     * and this instance's duplication.
     */
    var isAdded: Boolean
}
