/*
 * Holds a list of coordinates and parcels it as an int count followed by each Coordinate's own
 * data, in list order. The constructor reads the count and then that many coordinates.
 */
package com.valsaro.pets.model.geofence

import android.os.Parcel
import android.os.Parcelable

/***
 * Map geometry details
 * */
data class Geometry(
    val coordinates: List<Coordinate> = mutableListOf()
) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<Coordinate>().also { list ->
            val size = parcel.readInt()
            // A zero count yields an empty list. The count must match what was written, or later
            // fields read misaligned.
            repeat(size) {
                list.add(Coordinate.CREATOR.createFromParcel(parcel))
            }
        }
    )

    /**Default implementation method **/
    override fun describeContents(): Int {
        return 0
    }

    /**Default implementation method **/
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(coordinates.size)
        coordinates.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Geometry> {
        override fun createFromParcel(parcel: Parcel): Geometry {
            return Geometry(parcel)
        }

        override fun newArray(size: Int): Array<Geometry?> {
            return arrayOfNulls(size)
        }
    }

}
