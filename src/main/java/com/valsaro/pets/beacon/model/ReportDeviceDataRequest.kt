package com.valsaro.pets.beacon.model

/**
 * Report device data request holding the device's temperature, location,
 * device details and activity.
 */
data class ReportDeviceDataRequest(
    val temperature: Temperature?,
    val location: Location?,
    val device: Device?,
    val activity: ActivityEntries?
)
