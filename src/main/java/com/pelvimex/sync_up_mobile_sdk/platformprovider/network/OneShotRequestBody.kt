package com.pelvimex.sync_up_mobile_sdk.platformprovider.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A request body that may be written only once, so OkHttp does not send it again by itself.
 */
class OneShotRequestBody(private val body: RequestBody) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) = body.writeTo(sink)
}
