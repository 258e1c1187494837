package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.locationhistory

/**
 * @suppress
 */
data class LocationHistory(
    val accuracy: Any,
    val address: String,
    val altitude: Any,
    val executedTime: String,
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val primaryAccountHolderId: String,
    val source: String,
    val thingId: String)
