/*
 * Carries one day's record (date, optional hourly entries, optional seconds and goal, step count)
 * and moves it through an Android Parcel; writeToParcel and createFromParcel share one field
 * order, and each nullable value is preceded by a 0/1 presence flag.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

data class DailyActivityItem
constructor(
        val date: String = "",
	val hourlyActivity: List<HourlyActivityItem>?,
        val secondsAppliedToGoal: Int?,
        val steps: Int = 0,
        val dailyGoal: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DailyActivityItem> {
        override fun createFromParcel(parcel: Parcel): DailyActivityItem {
            return DailyActivityItem(
                parcel.readString()!!,
                if(parcel.readInt() != 0){
                    // The count written before the hourly entries drives this loop, which reads
                    // exactly that many HourlyActivityItem records inline from the same parcel.
                    var size = parcel.readInt()
                    val list = ArrayList<HourlyActivityItem>(size)
                    while (size != 0){
                        list.add(HourlyActivityItem.CREATOR.createFromParcel(parcel))
                        size -= 1
                    }
                    list
		} else null,
                if(parcel.readInt() != 0){ parcel.readInt() } else null,
                parcel.readInt(),
                if(parcel.readInt() != 0){ parcel.readInt() } else null
            )
        }

        override fun newArray(size: Int): Array<DailyActivityItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        // Null and empty lists stay distinct: null writes only 0, while an empty list writes 1 and
        // then a size of 0.
        dest.writeInt( if(hourlyActivity != null) 1 else 0 )
        if(hourlyActivity != null) {
            dest.writeInt(hourlyActivity.size)
            hourlyActivity.forEach { it.writeToParcel(dest, 0) }
        }
        dest.writeInt(if(secondsAppliedToGoal != null) {1} else {0})
        secondsAppliedToGoal?.let { dest.writeInt(it) }
        // Steps is non-null, so it has no presence flag; adding one here would need the matching
        // read in createFromParcel changed too.
        dest.writeInt(steps)
        dest.writeInt(if(dailyGoal != null) {1} else {0})
        dailyGoal?.let { dest.writeInt(it) }
    }
}
