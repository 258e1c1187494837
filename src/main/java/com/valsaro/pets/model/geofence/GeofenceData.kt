/*
 * Carries a geofence's shape with an optional geometry, centre point and radius, and moves it to
 * and from an Android Parcel. Each nullable field is written as an int flag: 1 followed by its
 * value when present, or 0 alone. The secondary constructor reads the same flags in the same
 * order, so writeToParcel and the constructor must change together.
 */
package com.valsaro.pets.model.geofence

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.pets.model.geofence.enums.Shape

/***
 * Data class is used to map geofence details
 *  */
data class GeofenceData(
    var geometry: Geometry?,
    var point: Coordinate?,
    var radius: Double?,
    var shape: Shape
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // Any non-zero flag counts as present, and a Geometry then follows with its own count
            // and points.
            if (it != 0)
                Geometry.CREATOR.createFromParcel(parcel)
            else
                null
        },
        parcel.readInt().let {
            if (it != 0) {
                Coordinate.CREATOR.createFromParcel(parcel)
            } else null
        },
        parcel.readInt().let {
            if (it != 0) {
                parcel.readDouble()
            } else null
        },
        Shape.valueOf(parcel.readString()!!)
    )

    /**Default implementation method **/
    override fun describeContents(): Int {
        return 0
    }

    /**Default implementation method **/
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        geometry?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        point?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        radius?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        // valueOf in the constructor throws unless this name matches a current Shape constant.
        parcel.writeString(shape.name)
    }

    companion object CREATOR : Parcelable.Creator<GeofenceData> {
        override fun createFromParcel(parcel: Parcel): GeofenceData {
            return GeofenceData(parcel)
        }

        override fun newArray(size: Int): Array<GeofenceData?> {
            return arrayOfNulls(size)
        }
    }

}
