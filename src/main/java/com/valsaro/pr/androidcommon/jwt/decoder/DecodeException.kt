package com.valsaro.pr.androidcommon.jwt.decoder

/**
 * Thrown when a JWT or one of its claims cannot be decoded.
 */
class DecodeException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
