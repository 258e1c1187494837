/*
 * Packs an access grant into a Parcel and rebuilds it from one, with the RedemptionPattern and
 * each Entity written inline in the same stream rather than as separate Parcelables. CREATOR must
 * read the fields in exactly the order writeToParcel writes them, or every later field is misread.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class AccessPermissions(
    val role: String,
    val redeemedBy: String,
    val redemptionPatternUsed: RedemptionPattern,
    val expirationDateTime: Long?,
    val entities: List<Entity>,
    val redeemedByName: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessPermissions> {
            override fun createFromParcel(parcel: Parcel) = AccessPermissions(
                parcel.readString()!!,
                parcel.readString()!!,
                RedemptionPattern.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                mutableListOf<Entity>().apply {
                    // The count that writeToParcel writes first tells repeat how many entities to
                    // read, so an empty list writes 0 and reads back as an empty list.
                    repeat(parcel.readInt()) { add(Entity.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<AccessPermissions>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(role)
        parcel.writeString(redeemedBy)
        redemptionPatternUsed.writeToParcel(parcel, 0)
        if (expirationDateTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(expirationDateTime)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(entities.size)
        entities.forEach { entity ->
            entity.writeToParcel(parcel, 0)
        }
        parcel.writeString(redeemedByName)
    }
}
