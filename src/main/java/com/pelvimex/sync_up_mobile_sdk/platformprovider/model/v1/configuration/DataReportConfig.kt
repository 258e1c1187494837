package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration

/**
 * Data configuration for when to upload data.
 */
data class DataReportConfig(
    /**
     * Triggers for sending data updates.
     */
    val reportTriggers: ReportTriggers,
    /**
     * Minimum time to wait between sending data updates. Zero means no restriction.
     */
    val reportIntervalMinimumSeconds: Int = 0,
    /**
     * Amount of time to wait between Bluetooth scans
     */
    val bleScanIntervalSeconds: Int = 0
)
