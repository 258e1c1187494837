/*
 * Holds one notification: its id, creation time, type, nested NotificationData, optional reminder
 * text, and deleted and read flags. It is carried across a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, because each read takes the next value from the
 * shared parcel position.
 */
package com.valsaro.pets.model.notification

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Notification(val id: String,
                        val createdDateTime: Date,
                        val notificationType: String,
                        val notificationData: NotificationData,
                        val remindAt: String? = null,
                        val deleted: Boolean? = false,
                        var read: Boolean? = false) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(parcel)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }

    fun getCreatedDateTimeInString(): String {
        // A new formatter is built on each call, so no formatter instance is shared. The pattern
        // appends a literal Z after the milliseconds.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        return dateFormat.format(this.createdDateTime.time)
    }

    /**
     * Kotlin evaluates arguments left to right, which matches the write order. For each nullable
     * Boolean, reading 1 then 0 gives false, and reading a lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as Date,
            parcel.readString()!!,
            NotificationData.createFromParcel(parcel),
            parcel.readString(),
            if(parcel.readInt()!= 0) parcel.readInt() != 0 else null,
            if(parcel.readInt()!= 0) parcel.readInt() != 0 else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(createdDateTime)
        parcel.writeString(notificationType)
        // The nested data is written inline with no marker, so the constructor must read it at
        // exactly this point.
        notificationData.writeToParcel(parcel, 0)
        parcel.writeString(remindAt)

        // true writes 1,1, false writes 1,0 and null writes only 0.
        deleted?.let {
            parcel.writeInt(1)
            parcel.writeInt(if(it) 1 else 0)
        } ?: parcel.writeInt(0)

        read?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

}
