/*
 * Carries a buzzer's dimmer level, on flag and update time, and flattens them into an Android
 * Parcel; the reader rebuilds the object by reading the same fields in the same order.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class BuzzerSensor(
    var dimmer: Int,
    var on: Boolean,
    var updateDate: Date
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dimmer)
        // The boolean is stored as an int, 1 or 0, and read back as true for any nonzero value.
        parcel.writeInt(if (on) 1 else 0)
        parcel.writeSerializable(updateDate)
    }

    companion object CREATOR : Parcelable.Creator<BuzzerSensor> {
        override fun createFromParcel(parcel: Parcel): BuzzerSensor {
            // Reads follow the write order exactly: dimmer, then the on flag, then the serialized
            // Date.
            return BuzzerSensor(parcel.readInt(), parcel.readInt() != 0, parcel.readSerializable() as Date)
        }

        override fun newArray(size: Int): Array<BuzzerSensor?> {
            return arrayOfNulls(size)
        }
    }

}
