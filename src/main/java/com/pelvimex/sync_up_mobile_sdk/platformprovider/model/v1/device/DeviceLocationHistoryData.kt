/*
 * Pairs a list of location sensor readings with a page value; unlike DeviceLocationHistory, it is
 * not parcelable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.Page
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor

data class DeviceLocationHistoryData(
        val data: List<LocationSensor>,
        val page: Page
)
