/*
 * Holds one hourly activity entry as three ints and copies it to and from an Android Parcel in a
 * fixed order; Gson fills temporalPeriod from the JSON key "hour".
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HourlyActivityItem
constructor(
        @SerializedName("hour")
        val temporalPeriod: Int = 0,
        val secondsAppliedToGoal: Int,
        val steps: Int = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HourlyActivityItem> {
        override fun createFromParcel(parcel: Parcel): HourlyActivityItem {
            return HourlyActivityItem(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<HourlyActivityItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order period, seconds, steps must match the three readInt calls in createFromParcel,
        // which pass constructor arguments by position.
        dest.writeInt(temporalPeriod)
        dest.writeInt(secondsAppliedToGoal)
        dest.writeInt(steps)
    }
}
