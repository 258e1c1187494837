/*
 * Holds seven day-of-week flags, Sunday through Saturday, and sends them through an Android
 * Parcel. writeToParcel writes each flag as an int, and Creator reads them back by position in the
 * same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm

import android.os.Parcel
import android.os.Parcelable

data class RepeatingSchedule(
    val sunday : Boolean,
    val monday : Boolean,
    val tuesday : Boolean,
    val wednesday : Boolean,
    val thursday : Boolean,
    val friday : Boolean,
    val saturday : Boolean
    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the format: Creator reads by position, so reordering these lines silently
     * swaps days.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (sunday) {1} else {0})
        parcel.writeInt(if (monday) {1} else {0})
        parcel.writeInt(if (tuesday) {1} else {0})
        parcel.writeInt(if (wednesday) {1} else {0})
        parcel.writeInt(if (thursday) {1} else {0})
        parcel.writeInt(if (friday) {1} else {0})
        parcel.writeInt(if (saturday) {1} else {0})
    }


    class Creator : Parcelable.Creator<RepeatingSchedule> {
        override fun createFromParcel(parcel: Parcel): RepeatingSchedule {
            // Any nonzero int counts as true, so the 1 written for monday becomes the second
            // argument, true.
            return RepeatingSchedule(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RepeatingSchedule?> {
            return arrayOfNulls<RepeatingSchedule>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * support looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RepeatingSchedule> = Creator()
    }
}
