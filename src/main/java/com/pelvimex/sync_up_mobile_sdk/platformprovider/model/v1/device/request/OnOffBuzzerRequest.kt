/*
 * Holds an on/off flag and a duration, neither with a default.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class OnOffBuzzerRequest(
    val onOff: Boolean,
    val duration: Int
)
