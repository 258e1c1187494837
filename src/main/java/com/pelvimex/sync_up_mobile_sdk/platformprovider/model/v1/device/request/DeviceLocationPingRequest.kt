/*
 * Holds one location-ping trigger type and, unlike the other requests here, is not Parcelable.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing

data class DeviceLocationPingRequest(

  val deviceTriggerType: DeviceLocationPing.TriggerType


)
