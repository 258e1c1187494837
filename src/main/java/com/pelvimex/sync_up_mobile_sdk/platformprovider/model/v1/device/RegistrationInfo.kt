/*
 * Parcels an optional registration status as an int flag, followed by the enum constant's name
 * only when the flag is 1. createFromParcel reads back in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class RegistrationInfo(
    var status: Status?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag tells whether a status follows
        status?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationInfo> {
        override fun createFromParcel(parcel: Parcel): RegistrationInfo {
            // A zero flag gives a null status without reading further. Otherwise valueOf maps the
            // stored name back, so renaming a constant breaks parcels written with the old name.
            return RegistrationInfo(
                parcel.readInt().takeIf { it != 0 }?.let { Status.valueOf(parcel.readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<RegistrationInfo?> {
            return arrayOfNulls(size)
        }
    }

    enum class Status {
        AVAILABLE_TO_REGISTER,
        NOT_AVAILABLE_TO_REGISTER,
        NOT_AVAILABLE_TO_REGISTER_ASSOCIATED_TO_ANOTHER_USER,
        NOT_AVAILABLE_TO_REGISTER_ASSOCIATED_TO_CURRENT_USER
    }
}
