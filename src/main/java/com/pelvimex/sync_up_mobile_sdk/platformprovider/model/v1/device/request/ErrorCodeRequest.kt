/*
 * Holds one error report; the log level defaults to "ERROR", while additionalInfo must always be
 * supplied.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class ErrorCodeRequest(
    val issueType: String = "",
    val logLevel: String = "ERROR",
    val additionalInfo: Map<String,String>,
    val error: String = ""
)
