/*
 * Pairs a current version record with an upgrade version record.
 */
package com.valsaro.pets.model.appversion

data class AppVersionCheckResponse(
    val currentVersion: CurrentAppVersion,
    val applicationVersion: UpgradeAppVersion
)
