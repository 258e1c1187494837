/*
 * RedemptionPattern pairs a redemption type with an optional MSISDN, and parcels both as strings:
 * the enum as its name, then the possibly null msisdn.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class RedemptionPattern(
    val redemptionType: RedemptionType,
    val msisdn: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here, type then msisdn, must match createFromParcel. Invitation embeds these
     * records inside its own parcel, so a mismatch would also misalign every later Invitation
     * field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(redemptionType.name)
            writeString(msisdn)
        }
    }

    class Creator : Parcelable.Creator<RedemptionPattern> {
        override fun createFromParcel(source: Parcel): RedemptionPattern {
            return with(source) {
                // The type is required: a null string fails at !!, and an unrecognised name fails
                // in valueOf.
                val redemptionType = RedemptionType.valueOf(readString()!!)
                val msisdn = readString()
                RedemptionPattern(redemptionType, msisdn)
            }
        }

        override fun newArray(size: Int): Array<RedemptionPattern?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedemptionPattern> = Creator()
    }
}
