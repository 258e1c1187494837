/*
 * Holds a tracker invite request and carries it through a Parcel. Its product defaults to TRACKER,
 * and it has an optional redeemer name, TagEntity and RedemptionTagPattern lists, and an optional
 * expiration string. writeToParcel and CREATOR walk the fields in one fixed sequence, with each
 * list framed by its size, so the two must stay in step.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

data class SendTrackerInviteRequest(
    @Transient
    override val product: Product = Product.TRACKER,
    override val accessRole: String,
    val potentialRedeemerName: String?,
    val entities: List<TagEntity>,
    val redemptionPatterns: List<RedemptionTagPattern>,
    val accessInviteExpirationDateTime: String?
) : PostInviteRequest(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(product.name)
            writeString(accessRole)
            // writeString accepts null, which is why the nullable redeemer name and expiration are
            // read back with plain readString and no !! check.
            writeString(potentialRedeemerName)
            writeInt(entities.size)
            entities.forEach {
                it.writeToParcel(this, 0)
            }
            writeInt(redemptionPatterns.size)
            redemptionPatterns.forEach {
                it.writeToParcel(this, 0)
            }
            writeString(accessInviteExpirationDateTime)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendTrackerInviteRequest> {
            // A null product or access role fails the !! check, and Product.valueOf throws on a
            // name that matches no constant.
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                SendTrackerInviteRequest(
                    Product.valueOf(readString()!!),
                    readString()!!,
                    readString(),
                    readInt().let { count ->
                        ArrayList<TagEntity>(count).apply {
                            repeat(count) {
                                add(TagEntity.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    readInt().let { count ->
                        ArrayList<RedemptionTagPattern>(count).apply {
                            repeat(count) {
                                add(RedemptionTagPattern.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SendTrackerInviteRequest?>(size)
        }
    }
}
