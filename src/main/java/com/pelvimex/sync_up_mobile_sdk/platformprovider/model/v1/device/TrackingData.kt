/*
 * Groups a device's identifiers and model type with its optional sensor readings, which may be
 * null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.SensorData

data class TrackingData(
    val deviceId: String,
    val hardwareId: String,
    val deviceType: DeviceModelType,
    val sensors: SensorData?
)
