@file:JvmName("WifiSearchingFragmentKt")

package com.valsaro.pets.fragment.onboardingble

private const val WIFI_SEARCHING_TIME_LIMIT = 60
/**
 * Bundle key for the selected device id.
 */
internal const val ARG_PARAM1 = "param1"

/**
 * One value shared by all instances and adapters. The latest onCreate overwrites it.
 */
var mSelectedDevice: String? = null
