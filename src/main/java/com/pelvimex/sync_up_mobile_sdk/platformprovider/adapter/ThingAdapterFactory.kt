/*
 * Defines three Gson factories for the Thing family: one for read models, one for update payloads
 * and one for onboarding payloads. All three use the same "thingType" discriminator and the same
 * Thing.Type labels. The same JSON label therefore resolves to a different class depending on
 * which base type Gson is asked for.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Phone
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardPhone
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnBoardThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardKid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardPet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardTracker
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateKid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdatePet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdatePhone
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateThing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdateTracker

/**
 * Reads "thingType" to pick the concrete Thing. The WATCH label maps to Kid, so
 * {"thingType":"WATCH"} deserializes as a Kid, and a Kid serializes with "WATCH". A label outside
 * these four fails with a JsonParseException.
 */
internal val THING_ADAPTER_FACTORY: RuntimeTypeAdapterFactory<Thing> =
    RuntimeTypeAdapterFactory.of(Thing::class.java, "thingType")
        .registerSubtype(Pet::class.java, Thing.Type.PET.name)
        .registerSubtype(Tracker::class.java, Thing.Type.TRACKER.name)
        .registerSubtype(Kid::class.java, Thing.Type.WATCH.name)
        .registerSubtype(Phone::class.java, Thing.Type.PHONE.name)

/**
 * Mirrors the read factory label for label. A type added to Thing.Type has to be registered here
 * and in the onboarding factory too for its payloads to round-trip.
 */
internal val UPDATE_THING_ADAPTER_FACTORY: RuntimeTypeAdapterFactory<UpdateThing> =
    RuntimeTypeAdapterFactory.of(UpdateThing::class.java, "thingType")
        .registerSubtype(UpdatePet::class.java, Thing.Type.PET.name)
        .registerSubtype(UpdateTracker::class.java, Thing.Type.TRACKER.name)
        .registerSubtype(UpdateKid::class.java, Thing.Type.WATCH.name)
        .registerSubtype(UpdatePhone::class.java, Thing.Type.PHONE.name)

/**
 * The same four labels again, with WATCH bound to OnboardKid, so an onboarding body uses the read
 * model's labels but deserializes into the onboarding classes.
 */
internal val ONBOARD_THING_ADAPTER_FACTORY: RuntimeTypeAdapterFactory<OnBoardThing> =
    RuntimeTypeAdapterFactory.of(OnBoardThing::class.java, "thingType")
        .registerSubtype(OnboardPet::class.java, Thing.Type.PET.name)
        .registerSubtype(OnboardTracker::class.java, Thing.Type.TRACKER.name)
        .registerSubtype(OnboardKid::class.java, Thing.Type.WATCH.name)
        .registerSubtype(OnBoardPhone::class.java, Thing.Type.PHONE.name)
