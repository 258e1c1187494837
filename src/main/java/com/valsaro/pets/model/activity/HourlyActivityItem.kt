/*
 * Holds one hour's activity figures and flattens them into a Parcel so they can pass between
 * Android components; Gson fills temporalPeriod from the JSON key hour.
 */
package com.valsaro.pets.model.activity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HourlyActivityItem(
    @SerializedName("hour") val temporalPeriod: Int = 0,
    val secondsAppliedToGoal: Int,
    val steps: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(temporalPeriod)
            writeInt(secondsAppliedToGoal)
            writeInt(steps)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourlyActivityItem> = object : Parcelable.Creator<HourlyActivityItem> {
            override fun createFromParcel(parcel: Parcel): HourlyActivityItem {
                // Reads positionally, so the three ints come back in the order writeToParcel wrote
                // them; reordering either side would silently swap fields.
                return HourlyActivityItem(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<HourlyActivityItem?> {
                return arrayOfNulls<HourlyActivityItem?>(size)
            }
        }
    }
}
