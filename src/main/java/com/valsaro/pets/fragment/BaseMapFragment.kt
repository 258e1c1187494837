package com.valsaro.pets.fragment

/**
 * Top-level, so every fragment in this package shares one icon size.
 */
const val DEFAULT_PET_ICON_SIZE = 35
