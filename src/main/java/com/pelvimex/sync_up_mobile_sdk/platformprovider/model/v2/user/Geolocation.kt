/*
 * Holds a user location with its creation time and is made Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: latitude, longitude,
 * date, postal code, state. Any field added to one side must be added to the other at the same
 * position.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

/**
 * A place the user was seen at, with its postal code and state.
 */
data class Geolocation(
    val coordinates: Coordinates,
    @JsonAdapter(ISO8601DateAdapter::class)
    val createdDateTime: Date?,
    val postalCode: String?,
    val state: String?
) : Parcelable {

    /**
     * Coordinates is not Parcelable itself, so its two doubles are written inline by the outer
     * class.
     */
    data class Coordinates(val latitude: Double, val longitude: Double)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(coordinates.latitude)
        dest.writeDouble(coordinates.longitude)
        // The date goes as a Serializable, so a null createdDateTime is written and read back as
        // null.
        dest.writeSerializable(createdDateTime)
        dest.writeString(postalCode)
        dest.writeString(state)
    }

    companion object CREATOR : Parcelable.Creator<Geolocation> {
        /**
         * Kotlin evaluates arguments left to right, so the first readDouble is latitude, matching
         * the write order.
         */
        override fun createFromParcel(source: Parcel) = Geolocation(
            Coordinates(source.readDouble(), source.readDouble()),
            source.readSerializable() as Date?,
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<Geolocation?> = arrayOfNulls(size)
    }
}
