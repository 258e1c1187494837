/*
 * Known platform API error codes, each paired with its numeric value.
 */
package com.valsaro.pets.model.enums

enum class PlatformApiErrorCodes(val code: Int) {

    INVALID_TERMS_VERSION(5001),
    TOO_MANY_GEOFENCES(3003),
    DUPLICATE_GEOFENCE_NAME(3005);

}
