/*
 * Prepares each outgoing request with the headers the backend expects: a token from the
 * Authorizer, the subscription key given at construction, and a new W3C traceparent value.
 * Requests tagged with NoAuth skip the token step but still get the other two headers. When
 * fetching the token throws, the chain is never called and a response is returned in place of the
 * network one, so callers see an HTTP failure rather than an exception.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.NoAuth
import kotlin.random.Random
import kotlin.random.nextUBytes
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException

/**
 * Adds the Authorization, subscription key and traceparent headers to requests.
 */
internal class AuthorizationInterceptor(
    private val authorizer: Authorizer,
    private val subscriptionKey: String,
    private val rand: Random = Random
) : Interceptor {
    companion object {
        private fun authErrorResponse(
            originalRequest: Request,
            e: Exception
        ): Response {
            // An HttpException that carries a response is passed back as that raw response, so its
            // real status and body reach the caller; any other exception becomes a synthetic 401
            // whose body is the exception message.
            val httpEx = e as? HttpException
            if (httpEx != null) {
                val errorResponse = httpEx.response()
                if (errorResponse != null) {
                    return errorResponse.raw()
                }
            }
            return Response.Builder()
                .code(401)
                .protocol(Protocol.HTTP_1_1)
                .message("Unauthorized")
                .body(e.message?.toResponseBody())
                .request(originalRequest)
                .build()
        }
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        if (originalRequest.tag(NoAuth::class.java) == null) {
            // Blocks the interceptor thread until the authorizer yields a token, which becomes the
            // whole Authorization header value.
            val authHeader = try {
                authorizer.getToken().blockingGet()
            } catch (e: Exception) {
                return authErrorResponse(originalRequest, e)
            }
            requestBuilder.header("Authorization", authHeader!!)
        }

        return chain.proceed(
            requestBuilder
            .header("x-subscription-key", this.subscriptionKey)
            .header("traceparent", generateTraceparentHeader())
            .build())
    }

    private fun generateTraceparentHeader() : String {
        val version = "00"
        // 16 random bytes give the 32-digit hex trace id and 8 bytes the 16-digit parent id,
        // generated anew for every request.
        val traceId = randomHexString(16)
        val parentId = randomHexString(8)
        val flags = "00"
        return "$version-$traceId-$parentId-$flags"
    }

    private fun randomHexString(size: Int): String {
        val ubytes = rand.nextUBytes(size)
        // Each byte is padded to two digits, so 0x0a prints as 0a and the result is always twice
        // size in length.
        return ubytes.joinToString(separator = "") { b -> b.toString(16).padStart(2, '0') }
    }
}
