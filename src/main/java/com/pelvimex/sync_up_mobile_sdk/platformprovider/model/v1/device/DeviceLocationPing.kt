/*
 * Models a device location ping: how it was triggered, when it was requested and, when present,
 * the returned position and response time.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import java.util.Date

data class DeviceLocationPing(
        val deviceTriggerType: TriggerType,
        val location: Location?,
        val requestDateTime: Date,
        val responseDateTime: Date?
) {

    data class Location(
            val altitude: Int,
            val latitude: Double,
            val longitude: Double,
            val radius: Int
    )

    enum class TriggerType {
        PASSIVE,
        ACTIVE
    }
}
