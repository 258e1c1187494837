/*
 * Holds one stored entry with its id and owning userId, and makes it Parcelable so Android can
 * pass it between components. writeToParcel flattens the nine strings and then the reminder
 * offset, and the nested Creator, found through CREATOR, rebuilds an item from them.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable

data class DataItem(
    val notes : String = "",
    val startDateTime : String = "",
    val id : String = "",
    val endDateTime : String = "",
    val title : String = "",
    val type : String = "",
    val userId : String = "",
    val thingId : String = "",
    val formattedAddress : String = "",
    val startReminderOffsetMinutes : Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel layout, so adding, removing or reordering a field
     * needs the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notes)
        parcel.writeString(startDateTime)
        parcel.writeString(id)
        parcel.writeString(endDateTime)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(userId)
        parcel.writeString(thingId)
        parcel.writeString(formattedAddress)
        parcel.writeInt(startReminderOffsetMinutes)
    }

    // Reads the fields back in the order writeToParcel wrote them.
    class Creator : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem {
            // Arguments are positional, so the reads must follow the constructor's property order
            // as well.
            return DataItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DataItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataItem> = Creator()
    }

}
