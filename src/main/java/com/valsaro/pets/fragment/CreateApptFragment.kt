package com.valsaro.pets.fragment

/**
 * Distinct codes tell the results returned to onActivityResult apart.
 */
private const val CALENDAR_REQUEST_CODE = 100
private const val TIME_REQUEST_CODE = 200
private const val NOTIFICATION_REQUEST_CODE = 300
private const val ADDRESS_REQUEST_CODE = 400

private const val CURRENT_DATE = "date"
private const val CURRENT_APPT = "CURRENT_APPT"
