package com.valsaro.pets.beacon.model

/**
 * Data object that encapsulates a list of error log entries
 */
data class ErrorLogEntries(
    val errorCodeList: List<ErrorLogEntry>?
) {
    /**
     * Empty companion lets extension functions be called as ErrorLogEntries.name().
     */
    companion object
}
