/*
 * Holds a whole-number Celsius reading with its timestamp string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

import androidx.annotation.Keep

data class Temperature @Keep constructor (
    val celsiusValue: Int,
    val timestamp: String
)
