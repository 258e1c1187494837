/*
 * Enumerates the eleven sensor types, including the UNKNOWN and ERRORCODE entries.
 */
package com.valsaro.pets.enums

enum class SensorType {
    DEVICE,
    LOCATION,
    TEMPERATURE,
    ACTIVITY,
    WLAN,
    LIGHTCONTROL,
    BUZZERCONTROL,
    LOSTMODE,
    UNKNOWN,
    NBIOT,
    ERRORCODE
}
