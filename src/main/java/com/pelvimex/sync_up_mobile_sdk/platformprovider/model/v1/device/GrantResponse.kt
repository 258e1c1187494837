/*
 * Carries a device grant reply (acknowledgement flag, hardware and user ids, and an optional
 * Message reason) and writes it to a Parcel field by field. Each nullable non-string field gets an
 * int presence marker ahead of its value, so null survives the round trip.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable

data class GrantResponse(
    val deviceAcknowledged: Boolean?,
    val hardwareId: String?,
    val userId: String?,
    val message: Message?
) : Parcelable {
    /**
     * Each marker int is read before its value. A null acknowledgement writes a single 0, and true
     * writes 1 then 1.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) Message.valueOf(parcel.readString()!!) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (deviceAcknowledged != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (deviceAcknowledged) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(hardwareId)
        parcel.writeString(userId)
        // Message is stored by its enum name and read back with valueOf, which throws
        // IllegalArgumentException if the name matches no constant.
        if (message != null) {
            parcel.writeInt(1)
            parcel.writeString(message.name)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GrantResponse> {
        override fun createFromParcel(parcel: Parcel): GrantResponse {
            return GrantResponse(parcel)
        }

        override fun newArray(size: Int): Array<GrantResponse?> {
            return arrayOfNulls(size)
        }
    }

    enum class Message {
        DEVICE_RECEIVED_NO_PROMPT_RESPONSE,
        DEVICE_USER_PRESSED_DENY
    }
}
