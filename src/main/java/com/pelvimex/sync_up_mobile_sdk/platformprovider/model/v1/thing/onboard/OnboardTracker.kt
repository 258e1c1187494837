/*
 * Carries the details of a tracker being onboarded across Android Parcel boundaries. writeToParcel
 * writes the fields in a fixed order, the private Parcel constructor reads them back in that same
 * order, and CREATOR hands that constructor to the framework. Enums travel as their name strings,
 * and each nullable non-string field is preceded by an int flag so the reader knows whether a
 * value follows.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Tracker

data class OnboardTracker(
    override val name: String,
    override val notes: String? = null,
    @Transient
    override val thingType: Thing.Type = Thing.Type.TRACKER,
    override val deviceLinkOperation: DeviceLinkOperation? = null,
    val trackerType: Tracker.Type,
    val localAvatarImageName: String? = null,
    val thingTypeDisplayName: String? = null,
    val locationRateProfile: Tracker.LocationRateProfile? = null,
    val locationRateValueInSeconds: Long? = null,
    val locationRateType: Tracker.LocationRateType? = null
) : OnBoardThing(), Parcelable {

    /**
     * Must read in exactly the order writeToParcel writes, or later fields are read from the wrong
     * bytes. Any valueOf call throws IllegalArgumentException for an unknown enum name, and each
     * !! throws if a required string came back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        Thing.Type.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else DeviceLinkOperation.CREATOR.createFromParcel(parcel),
        Tracker.Type.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Tracker.LocationRateProfile.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else Tracker.LocationRateType.valueOf(parcel.readString()!!)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(notes)
        parcel.writeString(thingType.name)
        // Writes the int flag first: 0 for null, 1 when a value follows, matching the
        // constructor's readInt check.
        if (deviceLinkOperation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested fields are written inline with no length prefix, so DeviceLinkOperation's
            // CREATOR must consume exactly what this writes.
            deviceLinkOperation.writeToParcel(parcel, 0);
        }
        parcel.writeString(trackerType.name)
        parcel.writeString(localAvatarImageName)
        parcel.writeString(thingTypeDisplayName)
        if (locationRateProfile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(locationRateProfile.name)
        }
        // writeLong cannot encode null, hence the flag: null writes just 0, while 30 writes 1 and
        // then 30.
        if (locationRateValueInSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(locationRateValueInSeconds)
        }
        if (locationRateType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(locationRateType.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnboardTracker> {
            override fun createFromParcel(parcel: Parcel): OnboardTracker {
                return OnboardTracker(parcel)
            }

            override fun newArray(size: Int): Array<OnboardTracker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
