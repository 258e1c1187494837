/*
 * Describes a request to link an existing device or register one, and flattens it into a Parcel.
 * Enums travel by name: each optional enum is written as a presence int followed by its name. The
 * Creator reads the same sequence and rebuilds the enums with valueOf.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceModelType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.OnboardingMethod

data class DeviceLinkOperation(

  val kind: Kind,
  val identifier: String,
  val onboardingMethod: OnboardingMethod? = null,
  val product: Product? = null,
  val model: DeviceModelType? = null,
  val softwareVersion: String? = null

) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(kind.name)
    parcel.writeString(identifier)
    // let returns writeString's Unit, which is non-null, so the elvis branch runs only when the
    // field itself is null.
    onboardingMethod?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
    product?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
    model?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
    // No flag is written here because writeString and readString carry null themselves.
    parcel.writeString(softwareVersion)
  }

  class Creator : Parcelable.Creator<DeviceLinkOperation> {
    override fun createFromParcel(parcel: Parcel) =
      DeviceLinkOperation(
        kind = Kind.valueOf(parcel.readString()!!),
        identifier = parcel.readString()!!,
        onboardingMethod = if (parcel.readInt() == 0) null
        else OnboardingMethod.valueOf(parcel.readString()!!),
        product = if (parcel.readInt() == 0) null
        else Product.valueOf(parcel.readString()!!),
        model = if (parcel.readInt() == 0) null
        else DeviceModelType.valueOf(parcel.readString()!!),
        softwareVersion = parcel.readString()
      )

    override fun newArray(size: Int): Array<DeviceLinkOperation?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DeviceLinkOperation> = Creator()
  }


  enum class Kind {
    LINK_EXISTING,
    REGISTER
  }
}
