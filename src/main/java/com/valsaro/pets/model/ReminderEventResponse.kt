/*
 * Pairs a list of reminder events with a Page value.
 */
package com.valsaro.pets.model

data class ReminderEventResponse(

    val data: List<ReminderEvent>,

    val page: Page
)
