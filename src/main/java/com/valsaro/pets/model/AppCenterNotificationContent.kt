/*
 * Carries a notification's name, title, body and string map through a Parcel. writeToParcel writes
 * the three strings, then the map size, then alternating keys and values. CREATOR reads them back
 * in that order into an insertion-ordered map.
 */
package com.valsaro.pets.model

import android.os.Parcel
import android.os.Parcelable

data class AppCenterNotificationContent(
    val name: String = "",
    val title: String = "",
    val body: String = "",
    val customData: Map<String, String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(body)
        // For example, the map {a=1, b=2} writes 2, "a", "1", "b", "2".
        parcel.writeInt(customData.size)
        for ((key, value) in customData) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppCenterNotificationContent> {
        override fun createFromParcel(parcel: Parcel): AppCenterNotificationContent {
            val name: String? = parcel.readString()
            val title: String? = parcel.readString()
            val body: String? = parcel.readString()
            val size: Int = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were written, and the size only
            // sets its initial capacity.
            val customData = LinkedHashMap<String?, String?>(size)
            for (i in 0 until size) {
                val key: String? = parcel.readString();
                val value: String? = parcel.readString();
                customData[key] = value;
            }
            // Entries are kept exactly as read, nulls included
            @Suppress("UNCHECKED_CAST")
            val entries = customData as Map<String, String>
            // Each !! throws NullPointerException if that string was read as null.
            return AppCenterNotificationContent(name!!, title!!, body!!, entries)
        }

        override fun newArray(size: Int): Array<AppCenterNotificationContent?> {
            return arrayOfNulls(size)
        }
    }

}
