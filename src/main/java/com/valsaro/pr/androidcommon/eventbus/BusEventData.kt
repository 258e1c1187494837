package com.valsaro.pr.androidcommon.eventbus

/**
 * Marks the data objects that a [BusEvent] carries.
 */
interface BusEventData
