/*
 * Lists geofence outline kinds: a circle or a polygon.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

enum class Shape { CIRCLE, POLYGON }
