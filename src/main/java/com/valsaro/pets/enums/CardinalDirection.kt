/*
 * Eight compass points in clockwise order from NORTH, after UNKNOWN.
 */
package com.valsaro.pets.enums

enum class CardinalDirection {
    UNKNOWN,
    NORTH,
    NORTH_EAST,
    EAST,
    SOUTH_EAST,
    SOUTH,
    SOUTH_WEST,
    WEST,
    NORTH_WEST
}
