/*
 * Lists calendar event kinds, passed as the type filter when fetching events by thing.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

enum class CalendarEventType { REMINDER, APPOINTMENT }
