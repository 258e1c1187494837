package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

/**
 * Error codes a device reports in its ErrorCodeSensor readings.
 */
enum class ErrorCode {
    NO_ERROR,
    LOW_BATTERY_POWER,
    EXTERNAL_POWER_SUPPLY_OFF,
    GPS_MODULE_FAILURE,
    LOW_RECEIVED_SIGNAL_STRENGTH,
    OUT_OF_MEMORY,
    SMS_FAILURE,
    IP_CONNECTIVITY_FAILURE,
    PERIPHERAL_MALFUNCTION
}
