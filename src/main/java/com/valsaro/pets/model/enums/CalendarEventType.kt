/*
 * Two kinds of calendar entry: a reminder or an appointment.
 */
package com.valsaro.pets.model.enums

enum class CalendarEventType {
    REMINDER, APPOINTMENT
}
