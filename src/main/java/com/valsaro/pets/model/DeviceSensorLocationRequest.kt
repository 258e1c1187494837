/*
 * Wraps a location reading (BigDecimal coordinates, altitude, radius, speed and a timestamp
 * string) so it can cross Android component boundaries as a Parcel. The constructor reads the
 * values back in the same order that writeToParcel writes them.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class DeviceSensorLocationRequest(
    val latitude: BigDecimal,
    val longitude: BigDecimal,
    val altitude: Double,
    val radius: Double,
    val speed: Double,
    val timestamp: String
) : Parcelable {
    /**
     * Coordinates come back through Java serialization, which keeps their exact BigDecimal value.
     * The timestamp read is asserted non-null, so a null string in the Parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(latitude)
        parcel.writeSerializable(longitude)
        parcel.writeDouble(altitude)
        parcel.writeDouble(radius)
        parcel.writeDouble(speed)
        parcel.writeString(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<DeviceSensorLocationRequest> {
        override fun createFromParcel(parcel: Parcel): DeviceSensorLocationRequest {
            return DeviceSensorLocationRequest(parcel)
        }

        override fun newArray(size: Int): Array<DeviceSensorLocationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
