package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application

/**
 * Fields shared by CurrentAppVersion and UpgradeAppVersion.
 */
interface AppVersion {
    val platform: String
    val distributionChannel: String
    val version: String
    val buildNumber: String
}
