package com.valsaro.pushhandlersdk.model

/**
 * Outcome of the biometric approval of a push request: "default" before any attempt, "success",
 * "failure", or the message of the error that ended it.
 */
data class BioResponse(val status: String?)
