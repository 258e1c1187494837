/*
 * Describes a firmware version offered as an upgrade, with a flag marking it required.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware

/**
 * Not a data class, so equality is by reference and no copy or component functions exist.
 */
class UpgradeFirmwareVersion(override val id: String,
                             override val deviceComponent: String,
                             override val deviceModelType: String,
                             override val version: String,
                             override val deviceId: String? = null,
                             val required: Boolean) : FirmwareVersion
