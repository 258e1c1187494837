/*
 * Builds a Gson factory that picks the LocationHistoryData subclass from each object's "state"
 * field, mapping each of the four State names to one class. It only takes effect on a Gson
 * instance it is registered with, and parsing fails on a state value that matches no registered
 * name.
 */
@file:JvmName("DeviceLocationHistoryKt")

package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

/**
 * Java callers reach this value as DeviceLocationHistoryKt.getLOCATION_HISTORY_FACTORY(), because
 * of the file's JvmName.
 */
@Suppress("TopLevelPropertyNaming")
val LOCATION_HISTORY_FACTORY
        : RuntimeTypeAdapterFactory<LocationHistoryData>
        = RuntimeTypeAdapterFactory
        .of(
                LocationHistoryData::class.java,
                "state"
        )
        .registerSubtype(
                LocationHistoryDataInsideGeofence::class.java,
                LocationHistoryData.State.INSIDE_GEOFENCE.name
        )
        .registerSubtype(
                LocationHistoryDataStationary::class.java,
                LocationHistoryData.State.STATIONARY.name
        )
        .registerSubtype(
                LocationHistoryDataTrip::class.java,
                LocationHistoryData.State.TRIP.name
        )
        .registerSubtype(
                LocationHistoryDataOffline::class.java,
                LocationHistoryData.State.OFFLINE.name
        )
