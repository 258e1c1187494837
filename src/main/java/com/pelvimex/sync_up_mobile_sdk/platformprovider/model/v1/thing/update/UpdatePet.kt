/*
 * Carries a partial update for a Pet thing, built like UpdateKid: only thingId is required and all
 * other fields default to null. thingType defaults to Thing.Type.PET but is @Transient, so Gson
 * leaves it out of the output.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Gender
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import java.util.Date

/**
 * birthdate is written through SimpleDateAdapter; weight is a nullable Float with no range check
 * here.
 */
data class UpdatePet(
    override val thingId: String,
    @Transient override val thingType: Thing.Type = Thing.Type.PET,
    override val notes: String? = null,
    override val name: String? = null,
    val breed: String? = null,
    val petType: Pet.Type? = null,
    @JsonAdapter(SimpleDateAdapter::class)
    val birthdate: Date? = null,
    val gender: Gender? = null,
    val identifyingMarks: String? = null,
    val weight: Float? = null,
    val goals: ActivityGoals? = null
) : UpdateThing()
