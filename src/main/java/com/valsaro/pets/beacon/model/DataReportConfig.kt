/*
 * Report triggers plus the minimum report and scan intervals, in seconds.
 */
package com.valsaro.pets.beacon.model

data class DataReportConfig(
        val reportTriggers: ReportTriggers,
        val reportIntervalMinimumSeconds: Int = 0,
        val bleScanIntervalSeconds: Int = 0
)
