/*
 * Holds a daily activity goal and an optional recommended goal, and copies both into and out of an
 * Android Parcel; createFromParcel must read the ints in exactly the order writeToParcel writes
 * them.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

data class ActivityGoals(
        val dailyActivityGoal: Int,
        val dailyActivityGoalRecommendation: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ActivityGoals> {
        override fun createFromParcel(parcel: Parcel): ActivityGoals {
            return ActivityGoals(
                    parcel.readInt(),
                    if(parcel.readInt() != 0){ parcel.readInt() } else null
            )
        }

        override fun newArray(size: Int): Array<ActivityGoals?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dailyActivityGoal)
        // A 0/1 flag comes before the optional value, so null writes [goal, 0] and 40 writes
        // [goal, 1, 40]; the reader checks the flag before it reads a third int.
        dest.writeInt(if(dailyActivityGoalRecommendation != null) {1} else {0})
        dailyActivityGoalRecommendation?.let { dest.writeInt(it) }
    }
}
