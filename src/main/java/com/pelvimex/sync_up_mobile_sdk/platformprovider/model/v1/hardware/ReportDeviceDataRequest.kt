/*
 * Bundles temperature, location, device and activity readings into one report; any of them may be
 * null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

import androidx.annotation.Keep

data class ReportDeviceDataRequest @Keep constructor(
    val temperature: Temperature?,
    val location: Location?,
    val device: Device?,
    val activity: ActivityEntries?
)
