/*
 * Holds a pet record that Gson reads from JSON and that Android passes between components as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them.
 * Each nullable object or list is preceded by an int flag, 1 for present and 0 for absent, and
 * each list also by its size. Dates travel as Serializable and enums by name, and the companion
 * CREATOR sends Android's unparceling to the parcel constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Gender
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import java.util.Date

data class Pet(
    override val id: String,
    override val name: String,
    override val currentDevice: Device?,
    override val status: Status,
    override val deviceHistory: List<DeviceAssociation>? = listOf(),
    override val avatarUrl: String? = null,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val modifiedDateTime: Date,
    override val notes: String? = null,
    override val safezone: Boolean,
    val breed: String? = null,
    val petType: Type,
    @JsonAdapter(SimpleDateAdapter::class)
    val birthdate: Date? = null,
    val gender: Gender,
    val identifyingMarks: String? = null,
    val weight: Float? = null,
    val goals: ActivityGoals? = null,
    val geofences: List<GeofenceResponse>?,
) : Thing(), Parcelable {

    /**
     * This has no field, so JSON neither sets nor emits it, and every Pet reports PET, also one
     * that Gson builds without its constructor.
     */
    override val thingType: Thing.Type
        get() = Thing.Type.PET

    /**
     * Must mirror writeToParcel step for step, because a parcel carries no field names and one
     * skipped or reordered read shifts every later value. Here !! and valueOf throw if id, name or
     * an enum name is missing or unknown.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) Device.CREATOR.createFromParcel(parcel) else null,
        Status.valueOf(parcel.readString()!!),
        if(parcel.readInt() != 0) {
            // The count follows the present flag, so two associations arrive as 1, 2, then each
            // association's own fields.
            val count = parcel.readInt()
            ArrayList<DeviceAssociation>(count).also { associations ->
                repeat(count) {
                    associations.add(DeviceAssociation.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        parcel.readString(),
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        Type.valueOf(parcel.readString()!!),
        parcel.readSerializable() as Date?,
        Gender.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The weight is read only after a non-zero flag, because a primitive float slot cannot
            // mark absence by itself.
            parcel.readFloat()
        } else null,
        if (parcel.readInt() != 0) ActivityGoals.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) {
            val count = parcel.readInt()
            ArrayList<GeofenceResponse>(count).also { geofence ->
                repeat(count) {
                    geofence.add(GeofenceResponse.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
    )

    /**
     * Each step has a matching read in the parcel constructor, so any change here needs the same
     * change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (currentDevice != null) {
            parcel.writeInt(1)
            // The device writes its own fields inline rather than through writeParcelable, so the
            // reader calls Device.CREATOR directly.
            currentDevice.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        parcel.writeString(status.name)
        if (deviceHistory != null) {
            parcel.writeInt(1)
            parcel.writeInt(deviceHistory.size)
            // The index is ignored, and writing in list order lets the reader rebuild the same
            // order.
            deviceHistory.forEachIndexed { _, deviceAssociation ->
                deviceAssociation.writeToParcel(parcel,0)
            }
        } else parcel.writeInt(0)
        parcel.writeString(avatarUrl)
        // These two dates are non-null. Birthdate below may be null, and it reads back as null
        // through the Date? cast.
        parcel.writeSerializable(createdDateTime)
        parcel.writeSerializable(modifiedDateTime)
        parcel.writeString(notes)
        // The Boolean is stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (safezone) 1 else 0)
        parcel.writeString(breed)
        // Enums are stored by name, so renaming a constant makes valueOf throw for parcels written
        // under the old name.
        parcel.writeString(petType.name)
        parcel.writeSerializable(birthdate)
        parcel.writeString(gender.name)
        parcel.writeString(identifyingMarks)
        if (weight != null) {
            parcel.writeInt(1)
            parcel.writeFloat(weight)
        } else parcel.writeInt(0)
        if (goals != null) {
            parcel.writeInt(1)
            goals.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (geofences != null) {
            parcel.writeInt(1)
            parcel.writeInt(geofences.size)
            geofences.forEachIndexed { _, geofenceResponse ->
                geofenceResponse.writeToParcel(parcel,0)
            }
        } else parcel.writeInt(0)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Holds the species kind for petType, which is parcelled by name.
     */
    enum class Type {
        DOG,
        CAT,
        OTHER,
    }

    /**
     * Android finds this companion through the CREATOR name when it unparcels a Pet.
     */
    companion object CREATOR : Parcelable.Creator<Pet> {
        override fun createFromParcel(parcel: Parcel): Pet {
            return Pet(parcel)
        }

        /**
         * Returns an array of nulls that Android fills when it unparcels a typed array.
         */
        override fun newArray(size: Int): Array<Pet?> {
            return arrayOfNulls(size)
        }
    }
}
