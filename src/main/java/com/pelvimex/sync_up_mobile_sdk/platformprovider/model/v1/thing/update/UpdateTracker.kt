/*
 * Describes an update to a tracker thing, covering its name, avatar, location rate settings and
 * preferences; only thingId is required, and every other field defaults to null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Preferences
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker

/**
 * thingType defaults to TRACKER, and its JVM field is marked transient, so serializers that skip
 * transient fields leave it out.
 */
data class UpdateTracker(
    override val thingId: String,
    @Transient override val thingType: Thing.Type = Thing.Type.TRACKER,
    override val notes: String? = null,
    override val name: String? = null,
    val localAvatarImageName: String? = null,
    val thingTypeDisplayName: String? = null,
    val trackerType: Tracker.Type? = null,
    val locationRateProfile: Tracker.LocationRateProfile? = null,
    val locationRateValueInSeconds: Long? = null,
    val locationRateType: Tracker.LocationRateType? = null,
    val enableLightSensor: Boolean? = null,
    val enableTrackMode: Boolean? = null,
    val liveLocationRateValue: Long? = null,
    val preferences: Preferences? = null,
) : UpdateThing()
