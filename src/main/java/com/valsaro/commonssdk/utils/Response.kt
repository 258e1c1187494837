/*
 * Wraps a single result value; success only constructs it.
 */
package com.valsaro.commonssdk.utils

class Response<T>(val result: T) {
    companion object {
        fun <T> success(result: T): Response<T> {
            return Response(result)
        }
    }
}
