/*
 * Holds a single on/off flag, which has no default value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class OnOffSensorRequest(
    val onOff: Boolean
)
