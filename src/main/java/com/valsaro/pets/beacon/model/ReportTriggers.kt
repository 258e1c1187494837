package com.valsaro.pets.beacon.model

/**
 * Data object that encapsulates list of triggers that a client can set when upstream data is being reported
 */
data class ReportTriggers(
    val locationChangeThresholdMeters: Int = 0,
    val activityUpdate: Boolean = true,
    val locationChangeThresholdUpdate: Boolean = true,
    val locationUpdate: Boolean = true,
    val batteryUpdate: Boolean = true,
    val temperatureUpdate: Boolean = true,
    val activityChangeThresholdSteps: Int,
    val batteryChangeThresholdPercentHigh: Int = 5,
    val batteryChangeThresholdPercentLow: Int = 1,
    val batteryLevelThresholdLowToHigh: Int = 50
)
