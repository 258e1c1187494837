/*
 * Tracker carries a tracker's identity, status, device links, geofences and location-rate
 * settings. Gson fills it from JSON, with ISO 8601 parsing on the two date fields, and Android
 * moves it between components through Parcelable. writeToParcel writes the fields in a fixed order
 * and the Parcel constructor reads them back in exactly that order. Each nullable object, enum or
 * list is preceded by an int flag, and each list also by its size, so adding or moving a field
 * means editing both methods the same way.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import java.util.ArrayList
import java.util.Date

data class Tracker(
    override val id: String,
    override val name: String,
    override val status: Thing.Status,
    override val safezone: Boolean,
    override val currentDevice: Device? = null,
    override val deviceHistory: List<DeviceAssociation>? = null,
    override val avatarUrl: String?,
    @JsonAdapter(ISO8601DateAdapter::class) override val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class) override val modifiedDateTime: Date,
    override val notes: String? = null,
    val geofences: List<GeofenceResponse>?,
    val trackerType: Type,
    val localAvatarImageName: String? = null,
    val thingTypeDisplayName: String? = null,
    val locationRateProfile: LocationRateProfile,
    val locationRateValueInSeconds: Long,
    val locationRateType: LocationRateType? = null,
    val enableLightSensor: Boolean,
    val enableTrackMode: Boolean,
    val liveLocationRateValue: Long,
    val preferences: Preferences? = null,
    val locationHistory: LocationHistory? = null,
) : Thing(), Parcelable {

    /**
     * Reads the stream that writeToParcel wrote. A missing required string fails at !!, and an
     * unknown enum name makes enumValueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        enumValueOf<Thing.Status>(parcel.readString()!!),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) Device.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt().let { size ->
            ArrayList<DeviceAssociation>(size).also { list ->
                repeat(size) { list.add(DeviceAssociation.CREATOR.createFromParcel(parcel)) }
            }
        } else null,
        parcel.readString(),
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt().let { size ->
            ArrayList<GeofenceResponse>(size).also { list ->
                repeat(size) { list.add(GeofenceResponse.CREATOR.createFromParcel(parcel)) }
            }
        } else null,
        enumValueOf<Type>(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        enumValueOf<LocationRateProfile>(parcel.readString()!!),
        parcel.readLong(),
        if (parcel.readInt() != 0) enumValueOf<LocationRateType>(parcel.readString()!!) else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readLong(),
        if (parcel.readInt() != 0) Preferences.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) LocationHistory.CREATOR.createFromParcel(parcel) else null,
    )

    /**
     * The type is not stored in the parcel and is derived here, so every Tracker reports TRACKER.
     */
    override val thingType: Thing.Type
        get() = Thing.Type.TRACKER

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as ints, 1 for true and 0 for false, and the reader treats any non-zero
     * value as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(status.name)
        dest.writeInt(if (safezone) 1 else 0)
        // Flag 1 means a Device record follows; the null check also smart-casts currentDevice for
        // the call.
        if (null != currentDevice) {
            dest.writeInt(1)
            currentDevice.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (null != deviceHistory) {
            dest.writeInt(1)
            // The size goes ahead of the elements so the reader knows how many records to create
            // before it reads the next field.
            dest.writeInt(deviceHistory.size)
            for (association in deviceHistory) association.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Nullable strings like this one need no flag, because writeString and readString
        // round-trip null themselves.
        dest.writeString(avatarUrl)
        dest.writeSerializable(createdDateTime)
        dest.writeSerializable(modifiedDateTime)
        dest.writeString(notes)
        if (null != geofences) {
            dest.writeInt(1)
            dest.writeInt(geofences.size)
            for (geofence in geofences) geofence.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Enums are written by constant name, so the read side needs the same constant to exist.
        dest.writeString(trackerType.name)
        dest.writeString(localAvatarImageName)
        dest.writeString(thingTypeDisplayName)
        dest.writeString(locationRateProfile.name)
        dest.writeLong(locationRateValueInSeconds)
        if (null != locationRateType) {
            dest.writeInt(1)
            dest.writeString(locationRateType.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (enableLightSensor) 1 else 0)
        dest.writeInt(if (enableTrackMode) 1 else 0)
        dest.writeLong(liveLocationRateValue)
        // These two optional objects come last, matching the final two arguments of the Parcel
        // constructor.
        if(null != preferences) {
            dest.writeInt(1)
            preferences.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }
        if(null != locationHistory) {
            dest.writeInt(1)
            locationHistory.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Types of Tracker.
     */
    enum class Type { TAG, OTHER }

    /**
     * Type of Location Rate Profiles.
     */
    enum class LocationRateProfile { PREDEFINED, CUSTOM, DEFAULT }

    /**
     * Type of Location Rate types.
     */
    enum class LocationRateType {
        OTHER,
        BACKPACK,
        LUNCH_BOX,
        BICYCLE,
        LUGGAGE,
        GYM_BAG,
        BRIEFCASE,
        PET,
        VEHICLE,
    }

    /**
     * Android uses this creator to rebuild Tracker instances from parcels.
     */
    companion object CREATOR : Parcelable.Creator<Tracker> {
        override fun createFromParcel(parcel: Parcel): Tracker {
            return Tracker(parcel)
        }

        /**
         * Gives an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Tracker?> {
            return arrayOfNulls(size)
        }
    }
}
