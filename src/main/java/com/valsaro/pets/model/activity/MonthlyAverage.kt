/*
 * Pairs a month's start date-time text with an average and makes the pair parcelable, writing the
 * string before the double.
 */
package com.valsaro.pets.model.activity

import android.os.Parcel
import android.os.Parcelable

data class MonthlyAverage(val monthStartDateTime: String, val average: Double) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(monthStartDateTime)
        parcel.writeDouble(average)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MonthlyAverage> {
            override fun createFromParcel(parcel: Parcel): MonthlyAverage {
                // Reads in write order, string then double; the non-null assertion throws if the
                // parcel carries a null string.
                return MonthlyAverage(
                    parcel.readString()!!,
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<MonthlyAverage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
