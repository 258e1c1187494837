/*
 * Three location states, each mapped to a location drawable by the companion's icon(). Because the
 * when is exhaustive, a new state will not compile until it has an icon.
 */
package com.valsaro.pets.model.enums

import com.valsaro.pets.R

enum class LocationState {
    INACTIVE,
    ACTIVE,
    ALERT;

    @SuppressWarnings("NullCheck")
    companion object {
        fun icon(state: LocationState): Int {
            return when (state) {
                INACTIVE -> {
                    R.drawable.ic_location_na
                }
                ACTIVE -> {
                    R.drawable.ic_location_active
                }
                ALERT -> {
                    R.drawable.ic_location_alert
                }
            }
        }
    }
}
