/*
 * Mutable Gson-annotated record for a tracker tag: identity, status, notes, avatar, device link
 * operation, current and past device associations, geofences and location-rate settings. Most
 * fields are nullable with no default.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import com.google.gson.annotations.Expose
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.TagDeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse

/**
 * Deprecated; the IDE replacement swaps the type name for Tracker. deviceLinkOperation is the only
 * non-nullable parameter without a default. thingType defaults to "TRACKER" and
 * locationRateProfile to "PREDEFINED" when a Kotlin caller omits them.
 */
@Deprecated("Use things", ReplaceWith("Tracker", "com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker"))
data class OnBoardTag (
        @Expose var id:String?,
        @Expose var name:String?,
        @Expose var thingType: String = "TRACKER",
        @Expose var status:String?,
        @Expose var safezone:Boolean?,
        @Expose var notes:String?,
        @Expose var localAvatarImageName:String?,
        @Expose var thingTypeDisplayName:String?,
        @Expose var deviceLinkOperation: TagDeviceLinkOperation,
        @Expose var currentDevice: TagDeviceAssociation?,
        @Expose var deviceHistory:List<TagDeviceAssociation>?,
        @Expose var avatarUrl:String?,
        @Expose var createdDateTime:String?,
        @Expose var modifiedDateTime:String?,
        @Expose var trackerType:String?,
        @Expose var geofences: List<GeofenceResponse>?,
        @Expose var locationRateProfile: String = "PREDEFINED",
        @Expose var locationRateType: String?,
        @Expose var locationRateValueInSeconds: Long?)
