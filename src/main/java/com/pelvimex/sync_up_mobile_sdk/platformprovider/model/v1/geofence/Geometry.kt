/*
 * Makes a list of coordinates parcelable: it writes the list size and then each coordinate, and it
 * rebuilds the list by reading that size and then that many coordinates through the coordinate
 * creator.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class Geometry(
    val coordinates: MutableList<Coordinate> = mutableListOf(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must be written first because createFromParcel reads it to size the list, so
        // both sides must keep the same order.
        parcel.writeInt(coordinates.size)
        coordinates.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Geometry> {
        override fun createFromParcel(parcel: Parcel): Geometry {
            return Geometry(
                MutableList(parcel.readInt()) { Coordinate.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<Geometry?> {
            return arrayOfNulls(size)
        }
    }
}
