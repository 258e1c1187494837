package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor.annotation.NoAuth
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Copies the NoAuth annotation of the service method behind a request into a request tag, where
 * AuthorizationInterceptor looks for it.
 */
internal class AnnotationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val noAuth = request.tag(Invocation::class.java)?.method()?.getAnnotation(NoAuth::class.java)
            ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().tag(NoAuth::class.java, noAuth).build())
    }
}
