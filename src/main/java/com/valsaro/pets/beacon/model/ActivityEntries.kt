/*
 * Wraps an optional list of step increments from a device reading.
 */
package com.valsaro.pets.beacon.model

data class ActivityEntries(
    val increments: List<ActivityEntry>?
) {
    companion object
}
