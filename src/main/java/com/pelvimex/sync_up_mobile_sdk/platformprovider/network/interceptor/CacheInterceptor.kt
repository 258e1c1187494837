/*
 * Serves GET responses from an in-memory LRU cache keyed by the full request URL, following the
 * CacheMode in the request's ApiCallOptions tag. PREFER answers from a fresh entry and otherwise
 * goes to the network; ONLY never goes to the network and answers 404 on a miss; NONE, the
 * default, bypasses the cache. Every mode except NONE stores successful network responses, and
 * they stay valid for expiration milliseconds.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import android.util.LruCache
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.ApiCallOptions
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import java.util.Date
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

// would remove entries from the cache when it exceeds max memory size
internal class CacheInterceptor(
    size: Int,
    private val expiration: Int
) : Interceptor {
    private val cache = object: LruCache<HttpUrl, CacheEntry>(size) {
        override fun sizeOf(key: HttpUrl, value: CacheEntry?): Int {
            // Entries are weighed by body length in bytes, so the constructor size is a byte
            // budget rather than an entry count.
            return value?.data?.size ?: 0
        }
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        if (!originalRequest.method.equals("GET", true)) {
            return chain.proceed(originalRequest)
        }
        val options = originalRequest.tag(ApiCallOptions::class.java)
        val cacheMode = options?.cacheMode ?: CacheMode.NONE
        if (cacheMode == CacheMode.PREFER) {
            val cachedResponse = getCachedResponse(originalRequest)
            if (cachedResponse != null) return cachedResponse
        } else if (cacheMode == CacheMode.ONLY) {
            return getCachedResponse(originalRequest) ?: Response.Builder()
                .request(originalRequest)
                .protocol(Protocol.HTTP_1_1)
                .message("Not Found")
                .code(404)
                .body("cannot get cached value for request that is not cached".toResponseBody(null))
                .build()
        }
        val response = chain.proceed(originalRequest)
        if (cacheMode != CacheMode.NONE && response.isSuccessful) {
            val url = originalRequest.url
            val mediaType = response.headers["content-type"]?.toMediaTypeOrNull()
            // peekBody copies the whole body without consuming it, so the response returned below
            // can still be read by the caller.
            val body = response.peekBody(Long.MAX_VALUE).bytes()
            // Expiry is fixed at store time: with expiration 60000, an entry stored at time t ms
            // becomes stale at t + 60000, however often it is read.
            val expiresAt = Date().apply { time += expiration }
            cache.put(url, CacheEntry(mediaType, body, expiresAt))
        }

        return response
    }

    private fun getCachedResponse(req: Request): Response? {
        val entry = cache[req.url]
        if (entry != null) {
            val mediaType = entry.mediaType
            val body = entry.data
            // Stale entries are removed on lookup and reported as a miss; a hit is rebuilt as a
            // 200 carrying only the stored body and media type, not the original headers.
            if (entry.expiresAt.before(Date())) {
                cache.remove(req.url)
            } else {
                return Response.Builder()
                    .request(req)
                    .protocol(Protocol.HTTP_1_1)
                    .message("Success")
                    .code(200)
                    .body(body.toResponseBody(mediaType))
                    .build()
            }
        }
        return null
    }

    internal data class CacheEntry(
        val mediaType: MediaType?,
        val data: ByteArray,
        val expiresAt: Date
    )
}
