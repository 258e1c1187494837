/*
 * Re-sends a request when it fails with an IOException or returns a 5xx status, using a
 * RetryStrategy for the wait before each call. Per-request ApiCallOptions can replace the
 * strategy, the retry count and the delay cap, and can wrap the body in OneShotRequestBody.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.OneShotRequestBody
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RetryStrategy
import com.pelvimex.sync_up_mobile_sdk.utils.IDelayer
import com.pelvimex.sync_up_mobile_sdk.utils.RxDelayer
import java.io.IOException
import kotlin.random.Random
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

internal class RetryInterceptor (
    private val maxRetries: Int,
    private val retryStrategy: RetryStrategy,
    private val delayer: IDelayer = RxDelayer,
    private val rng: Random = Random
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val options = request.tag(ApiCallOptions::class.java)
        val retryOptions = options?.retryOptions
        val strategy = retryOptions?.strategy ?: retryStrategy
        val maxRetries = retryOptions?.maxCount ?: maxRetries
        val oneShot = retryOptions?.oneShot ?: false
        if (oneShot) {
            request = request.newBuilder()
                .method(request.method, request.body?.let { OneShotRequestBody(it) })
                .build()
        }
        // attempt starts at -1 so the first pass is attempt 0; with maxRetries 3 the chain is
        // called at most four times.
        var attempt = -1
        var exception: Throwable? = null
        var result: Response? = null
        do {
            ++attempt
            // calculate the delay before next attempt according to config and sleep
            val maxDelayMs = retryOptions?.maxDelay?.millis
            // Up to 999 ms of random jitter is added to every wait, including the one before the
            // first call.
            val delay = strategy.cappedDelay(attempt, maxDelayMs) + rng.nextLong(1000)
            if (delay > 0) delayer.blockFor(delay)
            // The previous 5xx response is closed before the next call so its connection is
            // released.
            result?.close()

            try {
                result = chain.proceed(request)
                exception = null
            } catch (ex: IOException) {
                exception = ex
                Timber.w(ex)
                result = null
            }

        } while ((result == null || result.code >= 500) && attempt < maxRetries)

        // Only an IOException from the final attempt is rethrown; earlier failures are cleared
        // once a later call returns a response.
        if (exception != null) {
            throw exception
        }
        return result!!
    }
}
