package com.valsaro.pets.model.notification

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.pets.util.DateUtils

/**
 * This model class groups notifications by date.
 * It holds the date and the list of [Notification]
 */

class NotificationGroupViewModel(val date: String, val notifications: MutableList<Notification>): Parcelable {

    /**
     * Formats [date] for display using [DateUtils.formatNotificationCreatedDate]
     */
    val formattedNotificationDate: String?
        get() = DateUtils.formatNotificationCreatedDate(date)

    /**
     * Adds a new [Notification] to [NotificationGroupViewModel.notifications] list
     * sorts the list by creation time, newest first, when the list size is more than 1 item
     */

    fun addNotification(newNotification: Notification) {
        notifications.add(newNotification)
        if (notifications.size > 1) {
            // The sort is stable, so notifications with equal createdDateTime keep their insertion
            // order. A single item needs no sort.
            notifications.sortByDescending { it.createdDateTime }
        }
    }

    /**
     * This function takes [id] as input and iterates over the list of [Notification] to check whether a [Notification] with given [id] exists in the list, ignoring case.
     * @return true if [id] exists in the notification list else false
     */
    fun hasNotification(id: String): Boolean {
        // Both sides are lowercased, so ids differing only in letter case count as the same
        // notification.
        return notifications.any { it.id.toLowerCase() ==  id.toLowerCase()}
    }

    /**
     * The date comes first, then a count, then that many notifications, mirroring writeToParcel. A
     * count of 0 gives an empty mutable list.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, arrayListOf<Notification>().apply {
        repeat(parcel.readInt()) { add(Notification.createFromParcel(parcel)) }
    })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // The size must precede the items so the reader knows how many Notification records
        // follow.
        parcel.writeInt(notifications.size)
        notifications.forEach{notification ->
            notification.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotificationGroupViewModel> {
        override fun createFromParcel(parcel: Parcel): NotificationGroupViewModel {
            return NotificationGroupViewModel(parcel)
        }

        override fun newArray(size: Int): Array<NotificationGroupViewModel?> {
            return arrayOfNulls(size)
        }
    }

}
