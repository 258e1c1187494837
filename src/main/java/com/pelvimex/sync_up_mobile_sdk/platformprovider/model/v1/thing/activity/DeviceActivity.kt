/*
 * Aggregates a device's latest and earliest activity strings, optional daily records, and weekly
 * and monthly average lists, and serializes the whole tree through an Android Parcel by having
 * each nested item write and read itself inline. The read side mirrors the write side field by
 * field, so any reordered or added field must change both methods together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

data class DeviceActivity
constructor(
	val latestActivity: String = "",
	val earliestActivity: String = "",
	val dailyActivity: List<DailyActivityItem>?,
	val weeklyAverages: List<WeeklyAverage> = listOf(),
	val monthlyAverages: List<MonthlyAverage> = listOf()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DeviceActivity> {
        override fun createFromParcel(parcel: Parcel): DeviceActivity {
            return DeviceActivity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if(parcel.readInt() != 0){
                        // Reads the count written by writeToParcel, then decodes that many
                        // DailyActivityItem records in sequence; each nested read must consume
                        // exactly what its writeToParcel produced so that the next field lines up.
                        var size = parcel.readInt()
                        val list = ArrayList<DailyActivityItem>(size)
                        while (size != 0){
                            list.add(DailyActivityItem.createFromParcel(parcel))
                            size -= 1
                        }
                        list
                    } else {null},
                    parcel.readInt().let {
                        // The weekly list has no presence flag, so the first int here is its
                        // count; a count of 2 means two WeeklyAverage reads before the monthly
                        // count is read.
                        val list = ArrayList<WeeklyAverage>(it)
                        var i = it
                        while (i != 0){
                            i -= 1
                            val item = WeeklyAverage.CREATOR.createFromParcel(parcel)
                            list.add(item)
                        }
                        list
                    },
                    parcel.readInt().let {
                        val list = ArrayList<MonthlyAverage>(it)
                        var i = it
                        while (i != 0){
                            i -= 1
                            val item = MonthlyAverage.CREATOR.createFromParcel(parcel)
                            list.add(item)
                        }
                        list
                    }
            )
        }

        override fun newArray(size: Int): Array<DeviceActivity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(latestActivity)
        dest.writeString(earliestActivity)
        dest.writeInt( if(dailyActivity != null) {1} else {0} )
        if(dailyActivity != null) {
            dest.writeInt(dailyActivity.size)
            dailyActivity.forEach { it.writeToParcel(dest, 0) }
        }
        // The average lists are non-null, so only their size is written; an empty list writes 0
        // and reads back as an empty list.
        dest.writeInt(weeklyAverages.size)
        weeklyAverages.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(monthlyAverages.size)
        monthlyAverages.forEach { it.writeToParcel(dest, 0) }
    }
}
