package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * The tracker's latest activity reading: steps and active duration, with when it was measured
 * and when it reached the backend.
 */
data class ActivitySensor(
    var steps: Int,
    var timestamp: Date,
    var updateDate: Date,
    var duration: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(steps)
        parcel.writeSerializable(timestamp)
        parcel.writeSerializable(updateDate)
        parcel.writeInt(duration)
    }

    companion object CREATOR : Parcelable.Creator<ActivitySensor> {
        override fun createFromParcel(parcel: Parcel): ActivitySensor {
            return ActivitySensor(parcel.readInt(), parcel.readSerializable() as Date,
                parcel.readSerializable() as Date, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ActivitySensor?> {
            return arrayOfNulls(size)
        }
    }
}
