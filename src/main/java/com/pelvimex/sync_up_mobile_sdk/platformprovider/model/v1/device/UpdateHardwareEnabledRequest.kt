/*
 * Carries two optional hardware toggles across an Android Parcel. Each toggle is written as a
 * presence flag and then its value, so a null survives the round trip. The Creator reads the ints
 * back in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class UpdateHardwareEnabledRequest(

  val forceSilentMode: Boolean? = null,
  val cameraEnabled: Boolean? = null,

) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Each Boolean takes one or two ints. A lone 0 means null, while a 1 followed by 1 or 0 means
    // true or false. For example, (null, false) writes 0, 1, 0.
    if (forceSilentMode != null) {
      parcel.writeInt(1)
      parcel.writeInt(if (forceSilentMode) 1 else 0)
    } else {
      parcel.writeInt(0)
    }

    if (cameraEnabled != null) {
      parcel.writeInt(1)
      parcel.writeInt(if (cameraEnabled) 1 else 0)
    } else {
      parcel.writeInt(0)
    }
  }

  class Creator : Parcelable.Creator<UpdateHardwareEnabledRequest> {
    /**
     * Reads must follow writeToParcel's order exactly, because the first int decides whether a
     * value int follows. Changing either side shifts every later field.
     */
    override fun createFromParcel(parcel: Parcel) = UpdateHardwareEnabledRequest(
      forceSilentMode = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
      cameraEnabled = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
    )

    override fun newArray(size: Int): Array<UpdateHardwareEnabledRequest?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UpdateHardwareEnabledRequest> = Creator()
  }


}
