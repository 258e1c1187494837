package com.valsaro.pets.fragment.onboardingble

/**
 * These are file-private, so reusing the names from WifiConnectFail does not clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
