@file:JvmName("EnableBluetoothFragmentKt")

package com.valsaro.pets.fragment.onboardingble

/**
 * Argument bundle keys, private to this file.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
