/*
 * Describes a geofence area as an optional geometry, an optional point and radius, and a required
 * Shape, packed into a Parcel. writeToParcel writes each optional part behind an int flag and then
 * the shape's name. The Creator reads that same sequence back, so the two sides must change
 * together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class GeofenceData(
    var geometry: Geometry?,
    var point: Coordinate?,
    var radius: Double?,
    var shape: Shape
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable field is preceded by a presence flag (1 = present, 0 = null).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        geometry?.let { geom ->
            parcel.writeInt(1)
            geom.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        point?.let { geom ->
            parcel.writeInt(1)
            geom.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        radius?.let { radius ->
            parcel.writeInt(1)
            parcel.writeDouble(radius)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        // The Creator rebuilds the shape with valueOf, which throws if the stored name matches no
        // Shape constant.
        parcel.writeString(shape.name)
    }

    class Creator : Parcelable.Creator<GeofenceData> {
        override fun createFromParcel(parcel: Parcel): GeofenceData {
            // Each readInt consumes a flag before its value. For example, with only a point set,
            // the parcel holds 0, 1, the point data, 0 and the shape name, which rebuilds geometry
            // and radius as null.
            return GeofenceData(
                if (parcel.readInt() == 0) null else Geometry.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Coordinate.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                Shape.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<GeofenceData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeofenceData> = Creator()
    }
}
