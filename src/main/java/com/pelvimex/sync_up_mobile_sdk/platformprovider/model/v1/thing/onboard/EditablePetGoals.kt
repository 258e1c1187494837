package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the editable pet-related goals.
 * Currently this only has daily activity.  This cannot be omitted.
 *
 * @param dailyActivityGoal daily activity goal of the pet
 */
data class EditablePetGoals(
    val dailyActivityGoal: Long,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only field and is written as a long, so createFromParcel must read it back
        // with readLong.
        dest.writeLong(dailyActivityGoal)
    }

    companion object {
        /**
         * It is exposed as a static field because Android finds the creator by the name CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EditablePetGoals> = Creator()
    }

    class Creator : Parcelable.Creator<EditablePetGoals> {
        override fun createFromParcel(source: Parcel): EditablePetGoals {
            return EditablePetGoals(
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<EditablePetGoals?> {
            return arrayOfNulls(size)
        }
    }
}
