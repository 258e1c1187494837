/*
 * Holds a user's language, country, unit preference and time zone, and makes them Parcelable by
 * writing four strings that the nested Creator reads back in the same order. The companion CREATOR
 * field exposes that Creator to Android's parcel machinery.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

import android.os.Parcel
import android.os.Parcelable

data class Locale(
    val language: String,
    val country: String,
    val unitPreference: UnitPreference = UnitPreference.US,
    var timeZone: String,
) : Parcelable {
    class Creator : Parcelable.Creator<Locale> {
        override fun createFromParcel(parcel: Parcel): Locale =
            Locale(
                parcel.readString()!!,
                parcel.readString()!!,
                enumValueOf<UnitPreference>(parcel.readString()!!),
                parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<out Locale?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, because parcels carry values
     * by position and not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(country)
        parcel.writeString(unitPreference.name)
        parcel.writeString(timeZone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Locale> = Creator()
    }
}
