/*
 * Holds the phone lines returned in a response, each as nullable text.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

data class PhoneLinesResponse(
    val additionalLines: List<AdditionalLine>?
) {

    data class AdditionalLine(
        val line: String?,
        val status: String?
    )
}
