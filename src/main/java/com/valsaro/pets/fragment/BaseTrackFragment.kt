package com.valsaro.pets.fragment

/**
 * Declared Long so it can be passed straight to Long-typed timeout parameters.
 */
private const val TRACKING_TIMEOUT = 19L
