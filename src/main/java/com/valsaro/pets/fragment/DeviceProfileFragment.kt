package com.valsaro.pets.fragment

/**
 * These values are the reverse of DashboardFragment's, but each is scoped to its own file.
 */
private const val LOCATION_REQUEST_CODE = 100

private const val BLUETOOTH_REQUEST_CODE = 200
