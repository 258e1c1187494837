/*
 * Pairs notification content with its target list and flattens both into a Parcel: content first,
 * then the target count, then each target. Reading follows the same order. The content's own
 * parcel layout decides where the count starts.
 */
package com.valsaro.pets.model.notification

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.pets.model.AppCenterNotificationContent

class NotificationData(val notificationContent: AppCenterNotificationContent,
                     val notificationTargets: List<AppCenterNotificationTarget>) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(parcel: Parcel): NotificationData {
            return NotificationData(parcel)
        }

        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }

    // Targets are stored as a count followed by each target, without per-item markers
    constructor(parcel: Parcel) : this(
            AppCenterNotificationContent.CREATOR.createFromParcel(parcel),
            ArrayList<AppCenterNotificationTarget>().apply {
                // With two targets, the parcel holds 2 followed by both targets' fields, and
                // repeat reads two. A count of 0 gives an empty list.
                repeat(parcel.readInt()) { add(AppCenterNotificationTarget.createFromParcel(parcel)) }
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        notificationContent.writeToParcel(parcel, 0)
        parcel.writeInt(notificationTargets.size)
        // Nested writes receive flags 0 whatever flags the caller passed.
        notificationTargets.forEach { it.writeToParcel(parcel, 0)   }
    }

    override fun describeContents(): Int {
        return 0
    }

}
