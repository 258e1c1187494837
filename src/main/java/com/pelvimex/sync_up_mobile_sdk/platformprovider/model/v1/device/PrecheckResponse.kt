/*
 * Bundles the result of a precheck: hardware and user ids, a ready flag, and nested provisioning,
 * rate plan, registration and optional sync info. The parcel constructor and writeToParcel walk
 * the same fixed order, with each nested object written inline and read back through its own
 * CREATOR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class PrecheckResponse(
    val hardwareId: String,
    val ready: Boolean,
    val userId: String,
    val deviceProvisionedInfo: DeviceProvisionedInfo,
    val ratePlanInfo: RatePlanInfo,
    val registrationInfo: RegistrationInfo,
    val deviceSyncInfo: DeviceSyncInfo?) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        DeviceProvisionedInfo.CREATOR.createFromParcel(parcel),
        RatePlanInfo.CREATOR.createFromParcel(parcel),
        RegistrationInfo.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() != 0) DeviceSyncInfo.CREATOR.createFromParcel(parcel) else null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(hardwareId)
            writeInt(if (ready) 1 else 0)
            writeString(userId)
            deviceProvisionedInfo.writeToParcel(this, 0)
            ratePlanInfo.writeToParcel(this, 0)
            registrationInfo.writeToParcel(this, 0)
            // Optional sync info is prefixed by 1 when present and 0 when absent, so the reader
            // knows whether to decode it.
            deviceSyncInfo?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PrecheckResponse> {
        override fun createFromParcel(parcel: Parcel): PrecheckResponse {
            return PrecheckResponse(parcel)
        }

        override fun newArray(size: Int): Array<PrecheckResponse?> {
            return arrayOfNulls(size)
        }
    }
}
