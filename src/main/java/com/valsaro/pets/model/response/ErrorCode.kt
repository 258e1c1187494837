/*
 * Wraps one numeric error code, listed in ErrorResponse's errorCodes.
 */
package com.valsaro.pets.model.response

data class ErrorCode(
        val code: Int
)
