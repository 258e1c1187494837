package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an average over a slot of activity represented by a month.
 * The beginning of the slot is given by the month start timestamp.
 *
 * @param monthStartDateTime Represents the beginning of the slot
 * @param average Represents the Average over the slot
 */
data class MonthlyAverage(
    val monthStartDateTime: String,
    val average: Double,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match the read order in Creator.createFromParcel, because the
        // parcel carries no field names.
        dest.writeString(monthStartDateTime)
        dest.writeDouble(average)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonthlyAverage> = Creator()
    }

    class Creator : Parcelable.Creator<MonthlyAverage> {
        override fun createFromParcel(source: Parcel): MonthlyAverage {
            return MonthlyAverage(
                source.readString()!!,
                source.readDouble()
            )
        }

        override fun newArray(size: Int): Array<MonthlyAverage?> {
            return arrayOfNulls(size)
        }
    }
}
