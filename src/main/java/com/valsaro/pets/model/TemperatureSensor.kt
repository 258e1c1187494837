/*
 * Parcelable holder for a sensor's units, value and update date, where any field may be null.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable

data class TemperatureSensor(var sensorUnits: String?, var sensorValue: Double?, var updateDate: String?) : Parcelable {
    /**
     * Parcel has no nullable double, so a flag int comes first: the reader takes a double only
     * when the flag is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sensorUnits)
        // Mirrors the constructor: 21.5 is written as 1 then 21.5, and null as a lone 0, leaving
        // the next read on updateDate.
        sensorValue?.let{
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?:  parcel.writeInt(0)
        parcel.writeString(updateDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemperatureSensor> {
        override fun createFromParcel(parcel: Parcel): TemperatureSensor {
            return TemperatureSensor(parcel)
        }

        override fun newArray(size: Int): Array<TemperatureSensor?> {
            return arrayOfNulls(size)
        }
    }
}
