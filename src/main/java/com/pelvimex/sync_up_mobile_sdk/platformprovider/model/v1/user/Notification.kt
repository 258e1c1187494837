/*
 * Models a user notification and flattens it into an Android Parcel field by field, nesting its
 * NotificationData inline and encoding the optional booleans with a presence flag.
 * createFromParcel must read in the exact order writeToParcel writes, and
 * getCreatedDateTimeInString renders the creation time as a UTC timestamp string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Notification(
    val id: String,
    val createdDateTime: Date,
    val notificationType: String,
    val notificationData: NotificationData,
    val remindAt: String? = null,
    val deleted: Boolean? = false,
    var read: Boolean? = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            // Each optional boolean is a presence int, followed by a value int only when the
            // presence int is nonzero.
            return Notification(
                parcel.readString()!!,
                parcel.readSerializable()!! as Date,
                parcel.readString()!!,
                NotificationData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }

    fun getCreatedDateTimeInString(): String {
        // A new formatter is built on each call and pinned to UTC, with millisecond precision and
        // a literal Z suffix, so the output does not depend on the device time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        return formatter.format(createdDateTime.time)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(createdDateTime)
        parcel.writeString(notificationType)
        notificationData.writeToParcel(parcel, 0)
        parcel.writeString(remindAt)
        // Null writes a single 0, true writes 1 then 1, and false writes 1 then 0, which matches
        // the two-step read in createFromParcel.
        if (deleted != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (deleted) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (read != null) {
            parcel.writeInt(1)
            // Because read is a var, Kotlin cannot smart-cast it after the null check, so the
            // assertion is needed.
            parcel.writeInt(if (read!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }


    override fun describeContents(): Int {
        return 0
    }
}
