/*
 * Carries an optional location reading (accuracy, altitude, coordinates, address, timestamp)
 * through an Android Parcel. writeToParcel and createFromParcel must stay in lockstep, because a
 * Parcel stores no field names and the reader only takes values back in the order the writer put
 * them in. Any field that is added, removed or reordered must change on both sides.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ondemandlocation

import android.os.Parcel
import android.os.Parcelable

data class OnDemandLocation(
    val accuracy: Int?,
    val altitude: Double?,
    val latitude: Double?,
    val longitude: Double?,
    val address: String?,
    val timestamp: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Each nullable number is written as an int flag and then the value: accuracy 12 writes 1
        // and then 12, while null writes only 0.
        if (accuracy != null) {
            parcel.writeInt(1)
            parcel.writeInt(accuracy)
        } else {
            parcel.writeInt(0)
        }
        if (altitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(altitude)
        } else {
            parcel.writeInt(0)
        }
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } else {
            parcel.writeInt(0)
        }
        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(address)
        parcel.writeString(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<OnDemandLocation> {
        /**
         * Kotlin evaluates arguments left to right, so each flag is read just before the value it
         * guards, in the writer's order.
         */
        override fun createFromParcel(parcel: Parcel): OnDemandLocation =
            OnDemandLocation(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<OnDemandLocation?> {
            return arrayOfNulls(size)
        }
    }
}
