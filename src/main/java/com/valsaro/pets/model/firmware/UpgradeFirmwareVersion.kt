/*
 * Offered firmware upgrade plus a required flag; as a plain class rather than a data class, it
 * compares by reference, not by fields.
 */
package com.valsaro.pets.model.firmware

class UpgradeFirmwareVersion(
        override val id: String,
        override val deviceComponent: String,
        override val deviceModelType: String,
        override val version: String,
        override val deviceId: String? = null,
        val required: Boolean
) : FirmwareVersion
