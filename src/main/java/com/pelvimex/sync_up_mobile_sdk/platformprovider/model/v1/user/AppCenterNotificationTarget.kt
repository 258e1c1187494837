/*
 * Holds one notification target (a type, a list of device strings and a token platform) and
 * carries it through an Android Parcel; writeToParcel and createFromParcel must handle the fields
 * in the same order: type, then devices, then tokenPlatform.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user

import android.os.Parcel
import android.os.Parcelable

data class AppCenterNotificationTarget(
    val type: String,
    val devices: List<String>,
    val tokenPlatform: String
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<AppCenterNotificationTarget> {
        override fun createFromParcel(parcel: Parcel): AppCenterNotificationTarget {
            // Each read is asserted non-null, so the parcel must hold the fields exactly as
            // writeToParcel wrote them.
            return AppCenterNotificationTarget(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppCenterNotificationTarget?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeStringList(devices)
        parcel.writeString(tokenPlatform)
    }

    override fun describeContents(): Int {
        return 0
    }
}
