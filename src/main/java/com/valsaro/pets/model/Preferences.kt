/*
 * Holds four push notification switches: safe zone, battery level, activity goal completed and
 * activity goal warning.
 */
package com.valsaro.pets.model

data class Preferences(val safeZonePushNotificationsEnabled :Boolean,
                       val batteryLevelPushNotificationsEnabled:Boolean,
                       val activityGoalCompletedPushNotificationsEnabled:Boolean,
                       val activityGoalWarningPushNotificationsEnabled:Boolean
                       )
