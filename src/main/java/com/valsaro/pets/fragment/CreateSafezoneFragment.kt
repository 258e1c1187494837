package com.valsaro.pets.fragment

const val MAXIMUM_POSSIBLE_RADIUS = 262467.2f

/**
 * Metres per foot: 1000 ft × 0.3048 = 304.8 m.
 */
const val METER_FEET_CONVERSION_FACTOR = 0.3048

const val MINIMUM_POSSIBLE_RADIUS = 165.0f

const val MINIMUM_RECOMMENDED_RADIUS = 300
const val DEFAULT_SAFEZONE_ZOOM = 17.0f
