package com.valsaro.pets.network.interceptor

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 *  Retry Interceptor is used to retry network call when something goes wrong in the network call.
 *
 *  @param maxRetries: the maximum number of retry attempts
 *  @param initialBackoff: time period to wait for making next request
 */

 class RetryWithDelay(
    private val maxRetries: Long,
    private val initialBackoff: Long
   ) : Function<Flowable<out Throwable>, Publisher<*>> {

     /**
      * Counts errors across every retry cycle of this instance. An error is retried only while the
      * count stays below maxRetries, so maxRetries 3 gives two retries.
      */
     private var retryCount : Int = 0

     //for back off, increasing wait time by 7500 millis each time
     private val backoffPerIteration = 7500L

     override fun apply(flowable: Flowable<out Throwable>): Publisher<*> {
      // Each upstream error becomes either a timer, whose emission resubscribes, or an error that
      // ends the retries.
      return flowable.flatMap { throwable ->

          retryCount++

          if (retryCount < maxRetries) {
           // The wait grows with the count: with initialBackoff 1000, the first retry waits 8500
           // ms and the second 16000 ms.
           return@flatMap Flowable.timer(initialBackoff + (backoffPerIteration * retryCount), TimeUnit.MILLISECONDS)
          }
          // If no trying -> Throw the error
          Flowable.error<Any>(throwable)
      }
     }
    }
