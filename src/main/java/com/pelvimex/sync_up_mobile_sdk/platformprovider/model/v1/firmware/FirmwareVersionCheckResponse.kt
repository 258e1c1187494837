/*
 * Pairs the current firmware version with an upgrade candidate, which may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware

data class FirmwareVersionCheckResponse(val currentVersion: CurrentFirmwareVersion,
                                        val firmwareVersion: UpgradeFirmwareVersion?)
