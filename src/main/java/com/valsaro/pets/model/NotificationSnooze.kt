/*
 * Holds an optional SnoozeDateTime for wifiSetup and one for firmware, either of which may be
 * null.
 */
package com.valsaro.pets.model

data class NotificationSnooze(
    val wifiSetup: SnoozeDateTime?,
    val firmware: SnoozeDateTime?)
