/*
 * Enumerates seven battery states, with constant names kept lowercase as declared.
 */
package com.valsaro.pets.model

enum class BatteryStatus {
    normal,
    charging,
    charged,
    damaged,
    low,
    uninstalled,
    unknown
}
