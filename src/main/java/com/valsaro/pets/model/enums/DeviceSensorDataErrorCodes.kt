/*
 * Pairs each device sensor error condition with its numeric code, from 0 for no error up to 8.
 */
package com.valsaro.pets.model.enums

@SuppressWarnings("MagicNumber")
enum class DeviceSensorDataErrorCodes(val code: Int) {

    NO_ERROR(0),
    LOW_BATTERY_POWER(1),
    EXTERNAL_POWER_SUPPLY_OFF(2),
    GPS_MODULE_FAILURE(3),
    LOW_RECEIVED_SIGNAL_STRENGTH(4),
    OUT_OF_MEMORY(5),
    SMS_FAILURE(6),
    IP_CONNECTIVITY_FAILURE(7),
    PERIPHERAL_MALFUNCTION(8);
}
