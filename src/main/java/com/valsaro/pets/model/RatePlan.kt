/*
 * Wraps a single flag telling whether a rate plan is valid.
 */
package com.valsaro.pets.model

data class RatePlan(
    var validRatePlan: Boolean,
)
