/*
 * Holds four push-notification switches: battery level, safe zone, activity goal completed and
 * activity goal warning.
 */
package com.valsaro.pets.model

data class PushPreValues(
    val batteryLevelPushNotificationsEnabled: Boolean,
    val safeZonePushNotificationsEnabled: Boolean,
    val activityGoalCompletedPushNotificationsEnabled: Boolean,
    val activityGoalWarningPushNotificationsEnabled: Boolean
)
