/*
 * Describes one notification target: a type, a list of device strings and a token platform. It
 * writes itself to an Android Parcel and reads itself back in one fixed order.
 */
package com.valsaro.pets.model.notification

import android.os.Parcel
import android.os.Parcelable

data class AppCenterNotificationTarget( val type: String,
                         val devices: List<String>,
                         val tokenPlatform: String): Parcelable {

    companion object CREATOR : Parcelable.Creator<AppCenterNotificationTarget> {
        override fun createFromParcel(parcel: Parcel): AppCenterNotificationTarget {
            return AppCenterNotificationTarget(parcel)
        }

        override fun newArray(size: Int): Array<AppCenterNotificationTarget?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Reads the values in the order writeToParcel writes them (type, device list, token platform);
     * if any value comes back null, the !! throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeStringList(devices)
        parcel.writeString(tokenPlatform)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }


}
