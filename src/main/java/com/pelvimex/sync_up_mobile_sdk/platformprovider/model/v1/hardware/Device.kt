/*
 * Carries a battery status code, a battery level and a timestamp string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

import androidx.annotation.Keep

data class Device @Keep constructor(
    val batteryStatus: Int,
    val timestamp: String,
    val batteryLevel: Int
)
