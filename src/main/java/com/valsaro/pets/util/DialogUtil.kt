package com.valsaro.pets.util

/**
 * Distinct negative markers: -1 for no message, -2 for no error code.
 */
const val MESSAGE_NA = -1
const val ERROR_CODE_NA = -2
