/*
 * Holds the firmware version currently reported for a device component, as a value type
 * implementing FirmwareVersion; deviceId defaults to null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware

data class CurrentFirmwareVersion(override val id: String,
                                  override val deviceComponent: String,
                                  override val deviceModelType: String,
                                  override val version: String,
                                  override val deviceId: String? = null) : FirmwareVersion
