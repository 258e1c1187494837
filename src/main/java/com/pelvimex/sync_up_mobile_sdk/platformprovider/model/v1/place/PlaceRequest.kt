/*
 * Carries the name, optional address and optional coordinates of a place request through an
 * Android Parcel. It uses the same layout as Place without the two id strings: strings first, then
 * each coordinate as an int flag followed by its value when present.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place

import android.os.Parcel
import android.os.Parcelable

data class PlaceRequest(
    val name: String?,
    val address: String? = null,
    val latitude: Double?,
    val longitude: Double?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(name)
        parcel.writeString(address)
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

    companion object CREATOR : Parcelable.Creator<PlaceRequest> {
        override fun createFromParcel(parcel: Parcel): PlaceRequest {
            val name = parcel.readString()
            val address = parcel.readString()
            val latitude = if (parcel.readInt() != 0) parcel.readDouble() else null
            val longitude = if (parcel.readInt() != 0) parcel.readDouble() else null

            // The positional arguments rely on the constructor order name, address, latitude,
            // longitude. The address default never applies here, because a value, possibly null,
            // is always passed.
            return PlaceRequest(name, address, latitude, longitude)
        }

        override fun newArray(size: Int): Array<PlaceRequest?> {
            return arrayOfNulls(size)
        }
    }
}
