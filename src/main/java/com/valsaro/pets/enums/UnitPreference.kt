/*
 * Selects which measurement units to use, METRIC or US.
 */
package com.valsaro.pets.enums

enum class UnitPreference { METRIC, US }
