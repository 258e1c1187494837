/*
 * Carries the details for onboarding a kid's watch. Gson can send it as JSON, and Android can move
 * it between components as a Parcelable. writeToParcel writes the fields in a fixed order and puts
 * an int flag of 1 or 0 before each nullable nested object, enum and Long. Creator reads the same
 * sequence back, so the two methods must always change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.SimpleDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AcceptedTerms
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Kid
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import java.util.Date

data class OnboardKid(
    override val name: String,
    override val notes: String? = null,
    @Transient override val thingType: Thing.Type = Thing.Type.WATCH,
    override val deviceLinkOperation: DeviceLinkOperation? = null,
    @JsonAdapter(value = SimpleDateAdapter::class) val birthdate: Date? = null,
    val gender: String? = null,
    val relation: String? = null,
    val watchType: Kid.Type,
    val locationRateProfile: Kid.LocationRateProfile? = null,
    val locationRateProfileInSeconds: Long? = null,
    val locationRateType: Kid.LocationRateType? = null,
    val coppa: AcceptedTerms?
) : OnBoardThing(), Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Enums are written by their constant name, so renaming a constant makes valueOf fail when an
     * older parcel is read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(notes)
        parcel.writeString(thingType.name)
        // The nullable strings before and after this rely on writeString accepting null, so only
        // nested objects and enums here get an explicit presence flag.
        deviceLinkOperation?.let {
            parcel.writeInt(1)
            deviceLinkOperation.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeSerializable(birthdate)
        parcel.writeString(gender)
        parcel.writeString(relation)
        parcel.writeString(watchType.name)
        locationRateProfile?.let {
            parcel.writeInt(1)
            parcel.writeString(locationRateProfile.name)
        } ?: parcel.writeInt(0)
        // writeLong cannot represent null, so a null value writes only 0, while 30 writes 1 and
        // then 30L.
        locationRateProfileInSeconds?.let {
            parcel.writeInt(1)
            parcel.writeLong(locationRateProfileInSeconds)
        } ?: parcel.writeInt(0)
        locationRateType?.let {
            parcel.writeInt(1)
            parcel.writeString(locationRateType.name)
        } ?: parcel.writeInt(0)
        coppa?.let {
            parcel.writeInt(1)
            coppa.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<OnboardKid> {
        /**
         * A null name, thingType or watchType makes the !! reads throw instead of building a
         * partial object.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            OnboardKid(
                name = readString()!!,
                notes = readString(),
                thingType = Thing.Type.valueOf(readString()!!),
                deviceLinkOperation = takeIf { readInt() != 0 }
                    ?.let { DeviceLinkOperation.CREATOR.createFromParcel(this) },
                birthdate = readSerializable() as Date?,
                gender = readString(),
                relation = readString(),
                watchType = Kid.Type.valueOf(readString()!!),
                locationRateProfile = takeIf { readInt() != 0 }
                    ?.let { Kid.LocationRateProfile.valueOf(readString()!!) },
                locationRateProfileInSeconds = takeIf { readInt() != 0 }
                    ?.let { readLong() },
                locationRateType = takeIf { readInt() != 0 }
                    ?.let { Kid.LocationRateType.valueOf(readString()!!) },
                coppa = takeIf { readInt() != 0 }
                    ?.let { AcceptedTerms.CREATOR.createFromParcel(this) }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OnboardKid>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardKid> = Creator()
    }
}
