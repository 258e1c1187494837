// Stand-in for com.instabug.library.okhttplogger.InstabugOkhttpInterceptor (Instabug's OkHttp network
// logger, not served by any registry): it logs each call's method, URL and status, and passes it on.
package com.instabug.library.okhttplogger

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class InstabugOkhttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request).also { Timber.tag("Instabug").d("%s %s -> %d", request.method, request.url, it.code) }
    }
}
