/*
 * Moves a named notification's title, body and string map of custom data through an Android
 * Parcel. The three strings are written first, then the map's entry count, then alternating keys
 * and values. createFromParcel reads them back in that same order and rebuilds the map.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation

import android.os.Parcel
import android.os.Parcelable

data class AppCenterNotificationContent(
    val name: String = "",
    val title: String = "",
    val body: String = "",
    val customData: Map<String, String>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(body)
        val customDataMapSize = customData.size
        // The count goes before the pairs so the reader knows how many key and value reads to
        // make; a map {a=1, b=2} writes 2, a, 1, b, 2.
        parcel.writeInt(customDataMapSize)
        for ((k, v) in customData) {
            parcel.writeString(k)
            parcel.writeString(v)
        }
    }

    companion object CREATOR : Parcelable.Creator<AppCenterNotificationContent> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AppCenterNotificationContent {
            val name = parcel.readString()
            val title = parcel.readString()
            val body = parcel.readString()
            // size is counted down to zero as pairs are read. It also presizes the map, and
            // LinkedHashMap keeps the written order.
            var size = parcel.readInt()
            val customDataMap = LinkedHashMap<String?, String?>(size)

            while (size != 0) {
                val k = parcel.readString()
                val v = parcel.readString()
                customDataMap[k] = v
                size--
            }
            // The three strings were written from non-null properties, so the non-null assertions
            // hold for parcels this class produced.
            return AppCenterNotificationContent(
                name = name!!,
                title = title!!,
                body = body!!,
                customData = customDataMap as Map<String, String>,
            )
        }

        override fun newArray(size: Int): Array<AppCenterNotificationContent?> {
            return arrayOfNulls(size)
        }
    }
}
