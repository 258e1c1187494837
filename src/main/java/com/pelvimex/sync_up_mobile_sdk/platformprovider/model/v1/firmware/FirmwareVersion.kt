package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware

/**
 * Fields shared by CurrentFirmwareVersion and UpgradeFirmwareVersion.
 */
interface FirmwareVersion {
    val id: String
    val deviceComponent: String
    val deviceModelType: String
    val version: String
    val deviceId: String?
}
