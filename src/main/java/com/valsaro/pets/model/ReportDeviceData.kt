/*
 * Pairs a device id string with a ReportDeviceDataRequest value.
 */
package com.valsaro.pets.model

import com.valsaro.pets.beacon.model.ReportDeviceDataRequest

data class ReportDeviceData(
    val deviceId: String,
    val request: ReportDeviceDataRequest
)
