/*
 * Holds a light's dimmer level, on/off state, last update time and an on-time stored as seconds
 * plus nanoseconds with sign and zero flags and three unit flags, and makes it Parcelable so
 * Android can pass it between components. writeToParcel writes the fields in constructor order,
 * with booleans as 1/0 ints and the date as a Serializable. CREATOR.createFromParcel must read
 * them back in exactly that order, so adding or moving a field means changing both methods
 * together.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class LightSensor(
    var dimmer :Int,
    var on: Boolean,
    var updateDate:Date,
    var onTimeNano :Int,
    var onTimeNegative :Boolean,
    var onTimeSeconds :Int,
    var onTimeZero :Boolean,
    var unitsDateBased  :Boolean,
    var unitsDurationEstimated :Boolean,
    var unitsTimeBased :Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dimmer)
        parcel.writeInt(if (on) 1 else 0)
        parcel.writeSerializable(updateDate)
        parcel.writeInt(onTimeNano)
        parcel.writeInt(if (onTimeNegative) 1 else 0)
        parcel.writeInt(onTimeSeconds)
        parcel.writeInt(if (onTimeZero) 1 else 0)
        parcel.writeInt(if (unitsDateBased) 1 else 0)
        parcel.writeInt(if (unitsDurationEstimated) 1 else 0)
        parcel.writeInt(if (unitsTimeBased) 1 else 0)
    }

    /**
     * Any nonzero int reads back as true. If the value at the date position is null or not a Date,
     * the cast throws instead of building an object.
     */
    companion object CREATOR : Parcelable.Creator<LightSensor> {
        override fun createFromParcel(parcel: Parcel): LightSensor {
            return LightSensor(
                parcel.readInt(),
                parcel.readInt() !=0,
                parcel.readSerializable() as Date,
                parcel.readInt() ,     //onTimeNano
                parcel.readInt() != 0, //onTimeNegative
                parcel.readInt(),   //onTimeSeconds
                parcel.readInt() != 0, //onTimeZero
                parcel.readInt() != 0, // unitsDateBased
                parcel.readInt() != 0, //unitsDurationEstimated
                parcel.readInt() != 0  //unitsTimeBased
            )
        }
        override fun newArray(size: Int): Array<LightSensor?> {
            return arrayOfNulls(size)
        }
    }
}
