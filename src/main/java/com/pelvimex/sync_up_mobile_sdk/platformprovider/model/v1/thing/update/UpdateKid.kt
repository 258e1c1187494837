/*
 * Holds the fields of a partial update for a Kid thing, meant for Gson serialization. Only thingId
 * is required; every other field defaults to null except thingType and watchType. Because
 * thingType is @Transient, Gson skips it, and birthdate goes through SimpleDateAdapter rather than
 * Gson's default date handling.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedTerms
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import java.util.Date

/**
 * Callers get watchType as Kid.Type.CHILD unless they pass another value or null explicitly.
 */
data class UpdateKid(
    override val thingId: String,
    @Transient override val thingType: Thing.Type = Thing.Type.WATCH,
    override val notes: String? = null,
    override val name: String? = null,
    @JsonAdapter(SimpleDateAdapter::class)
    val birthdate: Date? = null,
    val gender: String? = null,
    val relation: String? = null,
    val locationRateProfile: Kid.LocationRateProfile? = null,
    val locationRateValueInSeconds: Long? = null,
    val locationRateType: Kid.LocationRateType? = null,
    val watchType: Kid.Type? = Kid.Type.CHILD,
    val enableTrackMode: Boolean? = null,
    val liveLocationRateValue: Long? = null,
    val goals: ActivityGoals? = null,
    val enableCamera: Boolean? = null,
    val coppa: AcceptedTerms? = null
) : UpdateThing()
