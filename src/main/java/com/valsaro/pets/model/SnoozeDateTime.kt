/*
 * Wraps a single nullable snoozeUntil string in a data class.
 */
package com.valsaro.pets.model

data class SnoozeDateTime(

    val snoozeUntil: String?
)
