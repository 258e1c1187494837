package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration

/**
 * Triggers for sending data updates.
 */
data class ReportTriggers(

    /**
     * Posts a location update if the location changes by at least this number of meters. Only used if locationChangeThresholdUpdate is true.
     */
    val locationChangeThresholdMeters: Int = 0,

    /**
     * Posts a report any time the user becomes stationary or mobile.
     */
    val activityUpdate: Boolean = true,

    /**
     * Posts a location update if the location changes by at least the value in locationChangeThresholdMeters. If locationUpdate is true, a report will be
     * posted every time the location is updated.
     */
    val locationChangeThresholdUpdate: Boolean = true,

    /**
     * Posts a report any time a new location is fetched if true
     */
    val locationUpdate: Boolean = true,

    /**
     * Posts a report whenever Android sends a battery status intent
     */
    val batteryUpdate: Boolean = true,

    /**
     * Posts a report any time a Bluetooth thermometer receives a new temperature value if true
     */
    val temperatureUpdate: Boolean = true,

    /**
     * Posts a report any time the user takes [activityChangeThresholdSteps] steps. The value of [activityChangeThresholdSteps] is only used
     * if activityUpdate is true.
     */
    val activityChangeThresholdSteps: Int,

    /**
     * Battery change in percent that posts a report while the battery is 'high' (see [batteryLevelThresholdLowToHigh]).
     */
    val batteryChangeThresholdPercentHigh: Int = 5,

    /**
     * Battery change in percent that posts a report while the battery is 'low' (see [batteryLevelThresholdLowToHigh]).
     */
    val batteryChangeThresholdPercentLow: Int = 1,

    /**
     * Threshold for changing between polling for 'high' or 'low' battery.
     */
    val batteryLevelThresholdLowToHigh: Int = 50,
)
