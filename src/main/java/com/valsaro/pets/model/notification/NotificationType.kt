/*
 * Names the notification categories. The later constants pair an event (safe zone, activation,
 * battery or firmware) with a push or email channel.
 */
package com.valsaro.pets.model.notification

enum class NotificationType {
    REMINDER,
    ACTIVITY_AND_GOAL,
    ADVENTURES,
    MAP,
    DEVICE,
    HEALTH,
    SERVICES_AND_OFFERS,

    SAFEZONE_PUSH,
    DEVICEACTIVATION_PUSH,
    BATTERYLEVEL_PUSH,
    DEVICEFIRMWARE_PUSH,
    GENERIC_PUSH,

    GENERIC_EMAIL,
    DEVICEACTIVATION_EMAIL,
    DEVICEFIRMWARE_EMAIL,
    BATTERYLEVEL_EMAIL,
    SAFEZONE_EMAIL
}
