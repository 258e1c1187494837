package com.valsaro.pets.fragment

private const val PET_TAG = "PET_TAG"

/**
 * These request codes are file-private; DeviceProfileFragment uses the same two values swapped.
 */
private const val BLUETOOTH_REQUEST_CODE = 100

private const val LOCATION_REQUEST_CODE = 200
