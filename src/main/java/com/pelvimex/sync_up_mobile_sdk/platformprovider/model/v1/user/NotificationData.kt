/*
 * Pairs an AppCenterNotificationContent with a list of AppCenterNotificationTarget entries and
 * serializes them into one Parcel: the content first, then a target count, then each target in
 * sequence. Reading rebuilds them in that order by calling each type's CREATOR directly, so no
 * class names are stored and the reader and writer must stay in step.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent
import java.util.ArrayList

class NotificationData(
    val notificationContent: AppCenterNotificationContent,
    val notificationTargets: List<AppCenterNotificationTarget>) : Parcelable {


    companion object CREATOR : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(parcel: Parcel): NotificationData {
            val notificationContent = AppCenterNotificationContent.CREATOR.createFromParcel(parcel)
            // The count written by writeToParcel tells how many targets follow, and a count of
            // zero yields an empty list.
            val notificationTargetSize = parcel.readInt()
            val notificationTargets = ArrayList<AppCenterNotificationTarget>(notificationTargetSize)
            repeat(notificationTargetSize) {
                notificationTargets.add(AppCenterNotificationTarget.CREATOR.createFromParcel(parcel))
            }
            return NotificationData(notificationContent, notificationTargets)
        }

        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        notificationContent.writeToParcel(parcel, 0)
        parcel.writeInt(notificationTargets.size)
        notificationTargets.forEach { notificationTarget ->
            notificationTarget.writeToParcel(parcel, 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }
}
