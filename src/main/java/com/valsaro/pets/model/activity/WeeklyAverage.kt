/*
 * Pairs a week's start date-time text with an average and lets Android parcel it, string first,
 * then double.
 */
package com.valsaro.pets.model.activity

import android.os.Parcel
import android.os.Parcelable

data class WeeklyAverage(val weekStartDateTime: String, val average: Double) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weekStartDateTime)
        parcel.writeDouble(average)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeeklyAverage> {
            override fun createFromParcel(parcel: Parcel): WeeklyAverage {
                // Must mirror writeToParcel's order exactly; a null string read back fails the
                // non-null assertion with an exception.
                return WeeklyAverage(
                    parcel.readString()!!,
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<WeeklyAverage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
