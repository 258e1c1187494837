/*
 * Posts the request event before passing the request on, and the response event only once a
 * response comes back; if proceed throws, only the request event has been posted.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.interceptor

import com.pelvimex.sync_up_mobile_sdk.events.network.HttpRequestEvent
import com.pelvimex.sync_up_mobile_sdk.events.network.HttpResponseEvent
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * Posts each request and its response on the given bus.
 */
internal class EventBusInterceptor(private val bus: EventBus) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        bus.post(HttpRequestEvent(request))
        // The response event is posted before the response is returned up the chain.
        return chain.proceed(request).also { bus.post(HttpResponseEvent(it)) }
    }
}
