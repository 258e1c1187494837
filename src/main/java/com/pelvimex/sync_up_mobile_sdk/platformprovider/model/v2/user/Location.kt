/*
 * Parcels the user's home location. The optional coordinates are preceded by a presence flag, so
 * that reading knows whether two doubles follow.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's home location.
 */
data class Location(val coordinates: Geolocation.Coordinates?, val postalCode: String?, val state: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 1 means latitude and longitude follow, and 0 means nothing is written for
        // coordinates. createFromParcel therefore reads the flag before any double.
        dest.writeInt(if (coordinates != null) 1 else 0)
        coordinates?.let {
            dest.writeDouble(it.latitude)
            dest.writeDouble(it.longitude)
        }
        dest.writeString(postalCode)
        dest.writeString(state)
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        /**
         * The flag is read first. Only a non-zero flag consumes two doubles before the postal code
         * and state strings.
         */
        override fun createFromParcel(source: Parcel) = Location(
            if (source.readInt() != 0) Geolocation.Coordinates(source.readDouble(), source.readDouble()) else null,
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }
}
