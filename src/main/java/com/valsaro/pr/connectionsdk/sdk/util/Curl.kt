/*
 * Renders an HttpURLConnection's method, request headers, optional body and URL as a curl command
 * string. The request can then be reproduced from a shell. toCurlRequest encodes a String body to
 * bytes and delegates to the builder.
 */
package com.valsaro.pr.connectionsdk.sdk.util

import java.net.HttpURLConnection

object Curl {
    private fun buildCurlCommand(connection: HttpURLConnection, body: ByteArray?): String {
        val stringBuilder = StringBuilder("curl -v ")
        stringBuilder.append("-X ").append(connection.requestMethod)
        stringBuilder.append(" \\\n  ") // This is not required, just a new line for tidying curl command
        // HttpURLConnection allows reading request properties only before it connects; afterwards
        // this call throws IllegalStateException.
        val requestProperties = connection.requestProperties
        for ((key, value) in requestProperties) {
            stringBuilder.append("-H \"")
                .append(key).append(":")
            // All values of one header go into a single -H argument, separated by spaces.
            for (v in value) {
                stringBuilder.append(" ").append(v)
            }
            stringBuilder.append("\" \\\n  ")
        }
        if (body != null) {
            // Each single quote becomes '\'' so the body stays one shell argument. For example,
            // it's becomes it'\''s.
            stringBuilder.append("-d '").append(String(body).replace("'", "'\\''")).append("' \\\n  ")
        }
        stringBuilder.append("\"").append(connection.url).append("\"") // Always keep the URL to last
        return stringBuilder.toString()
    }

    fun toCurlRequest(httpURLConnection: HttpURLConnection, body: String?): String {
        val bytes = if (body != null) body.toByteArray() else null
        return buildCurlCommand(httpURLConnection, bytes)
    }

}
