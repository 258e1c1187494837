/*
 * Carries a device precheck request across Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel writes enums by name, then the hardware id, then the flag as 1 or
 * 0, and CREATOR reads them back in that exact order, so both sides must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceModelType

data class PrecheckRequest(
    val deviceModelType: DeviceModelType,
    val hardwareId: String,
    val productType: Product,
    val prepareOnboarding: Boolean
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(deviceModelType.name)
        writeString(hardwareId)
        writeString(productType.name)
        writeInt(if(prepareOnboarding) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrecheckRequest> {
            // A null string makes the !! throw, and a name missing from the enum makes valueOf
            // throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) = PrecheckRequest(
                deviceModelType = DeviceModelType.valueOf(parcel.readString()!!),
                hardwareId = parcel.readString()!!,
                productType = Product.valueOf(parcel.readString()!!),
                prepareOnboarding = parcel.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<PrecheckRequest>(size)
        }
    }
}
