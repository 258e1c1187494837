/*
 * Names the notification events the app tells apart: geofence, battery, activation, firmware,
 * activity goal and lost mode events, plus UNKNOWN and BULK.
 */
package com.valsaro.pets.enums

enum class NotificationEvent {
    GEOFENCE_BREACH,
    GEOFENCE_REENTRY,
    LOW_BATTERY,
    DEVICE_ACTIVATION,
    DEVICE_ACTIVATION_FAILED,
    UNKNOWN,
    GEOFENCE_ASSIGNED_OUTSIDE,
    GEOFENCE_ASSIGNED_INSIDE,
    BULK,
    DEVICE_FIRMWARE_UPDATE_REQUIRED,
    DEVICE_FIRMWARE_UPDATE_SUCCEEDED,
    DEVICE_FIRMWARE_UPDATE_FAILED,
    ACTIVITY_GOAL_COMPLETED,
    LOST_MODE_ACTIVATED,
}
