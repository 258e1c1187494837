/*
 * Groups language, country, time zone and unit preference, with units defaulting to US.
 */
package com.valsaro.pets.model

import com.valsaro.pets.enums.UnitPreference

data class Locale (
    val language: String,
    val country: String,
    val unitPreference: UnitPreference = UnitPreference.US,
    var timeZone:String
)
