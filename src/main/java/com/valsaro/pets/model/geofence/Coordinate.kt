/*
 * Holds a mutable longitude and latitude pair that can be passed through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same order, longitude then latitude,
 * each written as a presence int followed by a double only when present, so a null value survives
 * the round trip.
 */
package com.valsaro.pets.model.geofence

import android.os.Parcel
import android.os.Parcelable

data class Coordinate(
        var longitude: Double? = 0.0,
        var latitude: Double? = 0.0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinate> = Coordinate.Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude!!)
        } else {
            parcel.writeInt(0)
        }
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude!!)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<Coordinate> {
        override fun createFromParcel(`in`: Parcel): Coordinate {
            // A zero flag yields null and any nonzero flag reads the next double, so a parcel
            // holding 1, 12.5, 0 gives longitude 12.5 and latitude null.
            return Coordinate(
                    if (`in`.readInt() != 0) `in`.readDouble() else null,
                    if (`in`.readInt() != 0) `in`.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<Coordinate?> {
            return arrayOfNulls(size)
        }
    }

}
