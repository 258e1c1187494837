/*
 * Applies per-request connect, read and write timeouts from the ApiCallOptions tag to this call
 * through the chain's with*Timeout methods. Requests without timeout options pass through with the
 * client's defaults; within the options, each value that is absent or negative keeps the chain's
 * current timeout.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.TimeoutOptions
import okhttp3.Interceptor
import okhttp3.Response

internal class TimeoutOverridesInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val options = originalRequest.tag(ApiCallOptions::class.java)
        val overrides = options?.timeoutOptions

        return if (overrides == null) {
            chain.proceed(originalRequest)
        } else {
            // Each with*Timeout call returns a new chain, so the overrides apply only downstream
            // of this request and the shared client's settings are left as they are.
            chain
                .withConnectTimeout(getConnectTimeout(overrides, chain), java.util.concurrent.TimeUnit.MILLISECONDS)
                .withReadTimeout(getReadTimeout(overrides, chain), java.util.concurrent.TimeUnit.MILLISECONDS)
                .withWriteTimeout(getWriteTimeout(overrides, chain), java.util.concurrent.TimeUnit.MILLISECONDS)
                .proceed(originalRequest)
        }
    }

    companion object {

        private fun getConnectTimeout(
            overrides: TimeoutOptions,
            chain: Interceptor.Chain
        ): Int {
            // Example: connect 5 becomes 5000 ms, while connect -1 falls back to
            // chain.connectTimeoutMillis().
            return timeout(overrides.connect) ?: chain.connectTimeoutMillis()
        }

        private fun getReadTimeout(overrides: TimeoutOptions, chain: Interceptor.Chain): Int {
            return timeout(overrides.read) ?: chain.readTimeoutMillis()
        }

        private fun getWriteTimeout(overrides: TimeoutOptions, chain: Interceptor.Chain): Int {
            return timeout(overrides.write) ?: chain.writeTimeoutMillis()
        }
        // converts seconds to milliseconds; negative values mean no override
        private fun timeout(seconds: Int?): Int? {
            // Zero is not treated as absent and becomes 0 ms, which OkHttp takes to mean no
            // timeout.
            return if (seconds == null || seconds < 0) {
                null
            } else {
                seconds * 1000
            }
        }
    }
}
