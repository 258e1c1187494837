/*
 * Holds a pet record for Gson and for passing between Android components in a Parcel.
 * writeToParcel writes every property in declaration order, and the Parcel constructor reads them
 * back in that same order, so the two must always change together. Nested Device,
 * DeviceAssociation, ActivityGoals and GeofenceResponse values are written and read by their own
 * parcel code. Every property except petId carries @Expose. CREATOR rebuilds instances through the
 * Parcel constructor.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.valsaro.pets.model.activity.ActivityGoals
import kotlinx.parcelize.parcelableCreator
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.model.request.device.Device
import com.valsaro.pets.model.request.device.DeviceAssociation
import java.util.Date

data class AddPet(
    var petId: String?,
    @Expose var id: String?,
    @Expose var name: String?,
    @Expose var thingType: String = "PET",
    @Expose var currentDeviceId: String?,
    @Expose var currentDevice: Device?,
    @Expose var breed: String?,
    @Expose var petType: String?,
    @Expose var birthdate: Date?,
    @Expose var gender: String?,
    @Expose var identifyingMarks: String?,
    @Expose var status: String?,
    @Expose var deviceHistory: List<DeviceAssociation>?,
    @Expose var avatarUrl: String?,
    @Expose var createdDateTime: String?,
    @Expose var modifiedDateTime: String?,
    @Expose var notes: String?,
    @Expose var weight: Float?,
    @Expose var safezone: Boolean?,
    @Expose var goals: ActivityGoals?,
    @Expose var geofences: List<GeofenceResponse>?
) : Parcelable {

    // Nullable values are preceded by a presence flag, lists additionally by their size
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) Device.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) List(parcel.readInt()) { DeviceAssociation.CREATOR.createFromParcel(parcel) } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcelableCreator<ActivityGoals>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) List(parcel.readInt()) { GeofenceResponse.CREATOR.createFromParcel(parcel) } else null
    ) {}

    /**
     * Adding, removing or reordering a write here without making the same change in the Parcel
     * constructor makes every later read land on the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(petId)
        parcel.writeString(id)
        parcel.writeString(name)
        // thingType is non-null, and the constructor's readString()!! depends on that.
        parcel.writeString(thingType)
        parcel.writeString(currentDeviceId)
        // The property is copied to a local because a var property cannot be smart-cast after its
        // null check.
        val device = currentDevice
        if (device != null) {
            parcel.writeInt(1)
            device.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(breed)
        parcel.writeString(petType)
        // The Date goes through Java serialization, and the constructor casts readSerializable
        // back to Date?, so a null birthdate comes back as null.
        parcel.writeSerializable(birthdate)
        parcel.writeString(gender)
        parcel.writeString(identifyingMarks)
        parcel.writeString(status)
        val history = deviceHistory
        if (history != null) {
            parcel.writeInt(1)
            // For example, two associations write 1, then 2, then both entries, and the
            // constructor's List(size) reads exactly that many entries back.
            parcel.writeInt(history.size)
            for (association in history) {
                association.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(avatarUrl)
        parcel.writeString(createdDateTime)
        parcel.writeString(modifiedDateTime)
        parcel.writeString(notes)
        val petWeight = weight
        if (petWeight != null) {
            parcel.writeInt(1)
            parcel.writeFloat(petWeight)
        } else {
            parcel.writeInt(0)
        }
        val safe = safezone
        if (safe != null) {
            parcel.writeInt(1)
            // A Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and null
            // writes only 0.
            parcel.writeInt(if (safe) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        val activityGoals = goals
        if (activityGoals != null) {
            parcel.writeInt(1)
            // The goals are written with their own writeToParcel and read back with
            // parcelableCreator<ActivityGoals>().
            activityGoals.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val fences = geofences
        if (fences != null) {
            parcel.writeInt(1)
            parcel.writeInt(fences.size)
            for (response in fences) {
                response.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * 0 means no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to unparcel it.
     */
    companion object CREATOR : Parcelable.Creator<AddPet> {
        override fun createFromParcel(parcel: Parcel): AddPet {
            return AddPet(parcel)
        }

        override fun newArray(size: Int): Array<AddPet?> {
            return arrayOfNulls(size)
        }
    }

}
