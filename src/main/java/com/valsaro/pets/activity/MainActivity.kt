package com.valsaro.pets.activity

private const val LOST_MODE_TIMEOUT = 30L
private const val LOCATION_REQUEST_CODE = 200
/**
 * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
 */
const val TWENTY_FOUR_HOURS = 86400000
const val BATTERY_DRAIN_WARNING_DELAY = 900000L
const val UPDATE_TNC_REQUIERED = "update_terms_conditions_required"
const val MAX_NOTIFICATION_COUNT_DISPLAYED = 99
const val numberOfDaysAgo = 30
