/*
 * Holds a post-invite request whose product defaults to KIDSWATCH, with lists of Entity and
 * RedemptionPattern items, and carries it through a Parcel. writeToParcel emits the product name
 * and the role, then each list as a count followed by its items. CREATOR reads that exact sequence
 * back, so any change to one side must be mirrored in the other.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

data class SendInviteRequest(
    @Transient
    override val product: Product = Product.KIDSWATCH,
    override val accessRole: String,
    val entities: List<Entity>,
    val redemptionPatterns: List<RedemptionPattern>
) : PostInviteRequest(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(product.name)
            writeString(accessRole)
            // The count tells the reader how many Entity records follow; for example, two entities
            // write 2 and then two records back to back, and CREATOR reads 2 and calls
            // Entity.CREATOR twice.
            writeInt(entities.size)
            entities.forEach {
                it.writeToParcel(this, 0)
            }
            writeInt(redemptionPatterns.size)
            redemptionPatterns.forEach {
                it.writeToParcel(this, 0)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendInviteRequest> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                SendInviteRequest(
                    Product.valueOf(readString()!!),
                    readString()!!,
                    readInt().let { count ->
                        ArrayList<Entity>(count).apply {
                            repeat(count) {
                                add(Entity.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    readInt().let { count ->
                        ArrayList<RedemptionPattern>(count).apply {
                            repeat(count) {
                                add(RedemptionPattern.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SendInviteRequest?>(size)
        }
    }
}
