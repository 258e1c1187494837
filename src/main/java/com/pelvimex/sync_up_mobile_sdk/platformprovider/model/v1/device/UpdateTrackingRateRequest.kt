/*
 * Parcels a required tracking-mode string and an optional integer duration. The string comes
 * first, then a presence flag and the value for duration, and the Creator reads them in the same
 * order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class UpdateTrackingRateRequest(

  val trackingMode: String,
  val duration: Int? = null

) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(trackingMode)
    // A duration of 30 writes 1 and then 30, while null writes only 0, so 0 can still be a real
    // duration.
    if (duration != null) {
      parcel.writeInt(1)
      parcel.writeInt(duration)
    } else {
      parcel.writeInt(0)
    }
  }

  class Creator : Parcelable.Creator<UpdateTrackingRateRequest> {
    override fun createFromParcel(parcel: Parcel) = UpdateTrackingRateRequest(
      trackingMode = parcel.readString()!!,
      duration = if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun newArray(size: Int): Array<UpdateTrackingRateRequest?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UpdateTrackingRateRequest> = Creator()
  }
}
