package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an average over a slot of activity represented by a week.
 * The beginning of the slot is given by the week start timestamp.
 *
 * @param weekStartDateTime Represents the beginning of the slot
 * @param average Represents the Average over the slot
 */
data class WeeklyAverage(
    val weekStartDateTime: String,
    val average: Double,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // These are written in the order Creator reads them back, so swapping the two writes would
        // misread the parcel.
        dest.writeString(weekStartDateTime)
        dest.writeDouble(average)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeeklyAverage> = Creator()
    }

    class Creator : Parcelable.Creator<WeeklyAverage> {
        override fun createFromParcel(source: Parcel): WeeklyAverage {
            return WeeklyAverage(
                source.readString()!!,
                source.readDouble()
            )
        }

        override fun newArray(size: Int): Array<WeeklyAverage?> {
            return arrayOfNulls(size)
        }
    }
}
