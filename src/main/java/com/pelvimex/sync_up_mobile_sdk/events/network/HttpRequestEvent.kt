/*
 * Wraps an OkHttp Request so it can be passed around as an event.
 */
package com.pelvimex.sync_up_mobile_sdk.events.network

import okhttp3.Request

data class HttpRequestEvent(val request: Request)
