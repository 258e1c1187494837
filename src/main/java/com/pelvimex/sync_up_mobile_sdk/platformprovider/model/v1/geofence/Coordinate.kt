/*
 * Carries a longitude and latitude pair, either of which may be null, and writes it into an
 * Android Parcel with an int flag before each value to mark presence.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class Coordinate (var longitude: Double? = 0.0,
                       var latitude: Double? = 0.0) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      longitude?.let {
        writeInt(1)
        writeDouble(it)
      } ?: run {
        writeInt(0)
      }

      latitude?.let {
        writeInt(1)
        writeDouble(it)
      } ?: run {
        writeInt(0)
      }
    }
  }

  companion object CREATOR: Parcelable.Creator<Coordinate> {
    /**
     * Reads follow write order: the longitude flag and value first, then latitude; a flag of 0
     * yields null rather than the 0.0 default.
     */
    override fun createFromParcel(parcel: Parcel): Coordinate =
        Coordinate(longitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
            latitude = if (parcel.readInt() != 0) parcel.readDouble() else null)

    override fun newArray(size: Int): Array<out Coordinate?> = arrayOfNulls(size)
  }
}
