@file:JvmName("SupportFragmentKt")

package com.valsaro.pets.fragment

/**
 * Interval Between Clicks on UI,
 * to gauge it as 6 multiple clicks in quick succession
 */
const val INTERVAL_BETWEEN_CLICKS = 800L
/**
 * Taps needed in one burst before the debug screen opens.
 */
const val SHOW_DEBUG_COUNT = 6
