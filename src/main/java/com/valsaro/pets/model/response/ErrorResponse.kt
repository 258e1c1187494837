/*
 * Error body fields: request path, error text, numeric status, message and codes.
 */
package com.valsaro.pets.model.response

data class ErrorResponse(
        val path: String,
        val error: String,
        val status: Int,
        val message: String,
        val errorCodes: MutableList<ErrorCode>
)
