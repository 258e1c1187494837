/*
 * Holds the hardware identifier sent when registering a device.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class RegisterDeviceRequest(val hardwareId: String)
