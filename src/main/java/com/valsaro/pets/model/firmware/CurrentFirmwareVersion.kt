/*
 * Holds the firmware a device component currently runs, as an immutable data class implementing
 * FirmwareVersion.
 */
package com.valsaro.pets.model.firmware

data class CurrentFirmwareVersion(
        override val id: String,
        override val deviceComponent: String,
        override val deviceModelType: String,
        override val version: String,
        override val deviceId: String? = null
) : FirmwareVersion
