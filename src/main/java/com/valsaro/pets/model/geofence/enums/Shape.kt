/*
 * Lists the two geofence shapes: a circle or a polygon.
 */
package com.valsaro.pets.model.geofence.enums

enum class Shape {
    CIRCLE,
    POLYGON
}
