/*
 * Pairs the installed firmware with the upgrade version offered for it.
 */
package com.valsaro.pets.model.firmware

data class FirmwareVersionCheckResponse(
        val currentVersion: CurrentFirmwareVersion,
        val firmwareVersion: UpgradeFirmwareVersion
)
