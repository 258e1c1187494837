/*
 * InvitationRedemptionRequest carries a redemption type plus an optional MSISDN and access code,
 * and parcels them as three strings in a fixed order that the Creator reads back identically.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class InvitationRedemptionRequest(
    val redemptionType: RedemptionType,
    val msisdn: String?,
    val accessCode: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * msisdn and accessCode may be null, which writeString accepts, so unlike nested objects they
     * need no presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(redemptionType.name)
            writeString(msisdn)
            writeString(accessCode)
        }
    }

    class Creator : Parcelable.Creator<InvitationRedemptionRequest> {
        override fun createFromParcel(source: Parcel): InvitationRedemptionRequest {
            return with(source) {
                // A missing or unknown type name throws here, through either !! or valueOf.
                val redemptionType = RedemptionType.valueOf(readString()!!)
                val msisdn = readString()
                val accessCode = readString()
                InvitationRedemptionRequest(redemptionType, msisdn, accessCode)
            }
        }

        override fun newArray(size: Int): Array<InvitationRedemptionRequest?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvitationRedemptionRequest> = Creator()
    }
}
