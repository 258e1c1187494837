/*
 * Holds a single on flag; as a data class, two events with the same flag are equal.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.model.event

data class BLEOnOffEvent(val on: Boolean)
