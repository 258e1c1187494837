/*
 * Parcels a location-permission record as its type string followed by its acceptance time as a
 * long. Both are read back in that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

/**
 * When the user granted location permission, in epoch milliseconds.
 */
data class LocationPermission(val type: String = "LOCATION_PERMISSION", val acceptedDateTime: Long) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeLong(acceptedDateTime)
    }

    companion object CREATOR : Parcelable.Creator<LocationPermission> {
        /**
         * readString is forced non-null because type is non-nullable, so a null there throws. The
         * default type applies only when a constructor call omits it.
         */
        override fun createFromParcel(source: Parcel) = LocationPermission(source.readString()!!, source.readLong())

        override fun newArray(size: Int): Array<LocationPermission?> = arrayOfNulls(size)
    }
}
