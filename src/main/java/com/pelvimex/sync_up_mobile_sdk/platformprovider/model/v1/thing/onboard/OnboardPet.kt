/*
 * Models a pet being onboarded. Gson sends it as JSON: birthdate goes through SimpleDateAdapter,
 * and the @Transient thingType is left out. Android components pass it as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so the two methods must be changed together. Enums travel as their names,
 * each nullable nested object is preceded by a presence flag, and the date and weight travel as
 * Serializable values.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Gender
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import java.math.BigDecimal
import java.util.Date

data class OnboardPet(
    override val name: String,
    override val notes: String? = null,
    @Transient
    override val thingType: Thing.Type = Thing.Type.PET,
    override val deviceLinkOperation: DeviceLinkOperation? = null,
    val petType: Pet.Type,
    val breed: String? = null,
    val breedId: String? = null,
    @JsonAdapter(SimpleDateAdapter::class) val birthdate: Date? = null,
    val gender: Gender,
    val identifyingMarks: String? = null,
    val weight: BigDecimal? = null,
    val goals: EditablePetGoals? = null,
    val activityNotification: PetActivityNotification? = null
) : OnBoardThing(), Parcelable {

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            writeString(notes)
            // Parcels the thingType even though JSON skips it, so it comes back intact after the
            // round trip.
            writeString(thingType.name)
            // Presence flag: 1 means the nested object's own fields follow, and 0 means nothing
            // else is written for it. The reader checks readInt() != 0 before calling the matching
            // CREATOR.
            if (deviceLinkOperation != null) {
                writeInt(1)
                deviceLinkOperation.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            writeString(petType.name)
            writeString(breed)
            writeString(breedId)
            // writeSerializable accepts null, so a missing birthdate comes back as null through
            // the Date? cast.
            writeSerializable(birthdate)
            writeString(gender.name)
            writeString(identifyingMarks)
            writeSerializable(weight)
            if (goals != null) {
                writeInt(1)
                goals.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            if (activityNotification != null) {
                writeInt(1)
                activityNotification.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<OnboardPet> {
        override fun createFromParcel(source: Parcel): OnboardPet {
            source.run {
                return OnboardPet(
                    readString()!!, readString(),
                    Thing.Type.valueOf(readString()!!),
                    if (readInt() != 0) {
                        DeviceLinkOperation.CREATOR.createFromParcel(this)
                    } else {
                        null
                    },
                    Pet.Type.valueOf(readString()!!),
                    readString(), readString(),
                    readSerializable() as Date?,
                    Gender.valueOf(readString()!!),
                    readString(),
                    readSerializable() as BigDecimal?,
                    if (readInt() != 0) {
                        EditablePetGoals.CREATOR.createFromParcel(this)
                    } else {
                        null
                    },
                    if (readInt() != 0) {
                        PetActivityNotification.CREATOR.createFromParcel(this)
                    } else {
                        null
                    }
                )
            }
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<OnboardPet?> {
            return arrayOfNulls(size)
        }
    }
}
