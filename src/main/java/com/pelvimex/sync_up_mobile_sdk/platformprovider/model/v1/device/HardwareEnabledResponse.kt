/*
 * Models a device's hardware state, meaning silent-mode status with its waiting states and camera
 * enablement, as Gson-mapped fields and as a Parcelable. Each enum travels through the Parcel as
 * its name, written and read in the order the constructor declares the fields.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.NumericEnumAdapter

data class HardwareEnabledResponse(
    val deviceId: String,
    @JsonAdapter(NumericEnumAdapter::class)
    val forceSilentModeStatus: AsyncStatus,
    val forceSilentModeStatusText: AsyncStatus,
    @JsonAdapter(NumericEnumAdapter::class)
    val cameraEnabled: BooleanStatus,
    val cameraEnabledText: BooleanStatus
) : Parcelable {
    /**
     * Every field is non-null. A null string makes !! throw, and an unknown enum name makes
     * valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        AsyncStatus.valueOf(parcel.readString()!!),
        AsyncStatus.valueOf(parcel.readString()!!),
        BooleanStatus.valueOf(parcel.readString()!!),
        BooleanStatus.valueOf(parcel.readString()!!),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(forceSilentModeStatus.name)
        dest.writeString(forceSilentModeStatusText.name)
        dest.writeString(cameraEnabled.name)
        dest.writeString(cameraEnabledText.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HardwareEnabledResponse> {
        override fun createFromParcel(parcel: Parcel): HardwareEnabledResponse =
            HardwareEnabledResponse(parcel)
        override fun newArray(size: Int): Array<HardwareEnabledResponse?> = arrayOfNulls(size)
    }

    enum class AsyncStatus {
        FALSE,
        TRUE,
        WAITING_FOR_DEVICE_TO_REPORT_FALSE,
        WAITING_FOR_DEVICE_TO_REPORT_TRUE
    }

    enum class BooleanStatus {
        FALSE,
        TRUE
    }
}
