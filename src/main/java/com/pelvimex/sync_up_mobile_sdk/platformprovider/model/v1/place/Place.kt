/*
 * Passes a place record with optional id, owner id, name, address and coordinates through an
 * Android Parcel. The four strings are written directly because writeString accepts null. Each
 * coordinate is preceded by an int presence flag. createFromParcel reads in exactly the same
 * order, so the two methods must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place

import android.os.Parcel
import android.os.Parcelable

data class Place(
    val id: String?,
    val primaryAccountHolderId: String?,
    val name: String?,
    val address: String?,
    val latitude: Double?,
    val longitude: Double?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(id)
        parcel.writeString(primaryAccountHolderId)
        parcel.writeString(name)
        parcel.writeString(address)
        // Flag 1 comes before a present value; a null latitude writes only 0, so the reader must
        // not read a double for it.
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } else {
            parcel.writeInt(0)
        }
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Place> {
        override fun createFromParcel(parcel: Parcel): Place {
            val id = parcel.readString()
            val primaryAccountHolderId = parcel.readString()
            val name = parcel.readString()
            val address = parcel.readString()
            // The flag read must come before the double read, or the flag would be taken as part
            // of the coordinate.
            val latitude = if (parcel.readInt() != 0) parcel.readDouble() else null
            val longitude = if (parcel.readInt() != 0) parcel.readDouble() else null
            return Place(
                id = id,
                primaryAccountHolderId = primaryAccountHolderId,
                name = name,
                address = address,
                latitude = latitude,
                longitude = longitude,
            )
        }

        override fun newArray(size: Int): Array<Place?> {
            return arrayOfNulls(size)
        }
    }
}
