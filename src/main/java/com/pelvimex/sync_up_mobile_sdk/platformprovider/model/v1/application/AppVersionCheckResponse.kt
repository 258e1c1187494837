package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application

/**
 * POJO for the app version check response
 */
data class AppVersionCheckResponse(
    val currentVersion : CurrentAppVersion,
    val applicationVersion: UpgradeAppVersion?
)
