/*
 * Invitation holds one invite record and converts it to and from an Android Parcel, and the file
 * also defines the Gson factory that picks the concrete invitation class. writeToParcel and
 * Creator.createFromParcel must touch fields in the same order, because a Parcel carries no field
 * names. Each optional nested object, list or Long is preceded by an int flag, 1 when present and
 * 0 when null. Each list also carries its size before its elements. Enums travel as their names
 * and are restored with valueOf.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

data class Invitation(
    override val id: String,
    override val role: Role,
    override val status: Status,
    override val accessOwnerUserId: String?,
    override val accessOwnerName: AccessOwnerName?,
    override val statusHistory: List<StatusHistory>?,
    override val product: Product?,
    override val accessPermissions: AccessPermissions?,
    val redemptionPatterns: List<RedemptionPattern>?,
    val expirationDateTime: Long?,
    override val accessInviteMessage: String?
) : GeneralInvitation() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings go straight to writeString, which accepts null, so they need no flag.
     * Reordering, adding or removing any write here must be mirrored in createFromParcel, or every
     * later read is misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(role.name)
            writeString(status.name)
            writeString(accessOwnerUserId)
            // Example: with accessOwnerName null only a single 0 is written, and the reader sees
            // that 0 and reads nothing further for this field.
            if (accessOwnerName != null) {
                writeInt(1)
                accessOwnerName.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (statusHistory != null) {
                writeInt(1)
                writeInt(statusHistory.size)
                statusHistory.forEach { it.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }
            if (product != null) {
                writeInt(1)
                // Only the enum name is stored. Product.valueOf on the reading side throws if that
                // name is not a constant of its Product.
                writeString(product.name)
            } else {
                writeInt(0)
            }
            if (accessPermissions != null) {
                writeInt(1)
                accessPermissions.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (redemptionPatterns != null) {
                writeInt(1)
                writeInt(redemptionPatterns.size)
                redemptionPatterns.forEach { it.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }
            if (expirationDateTime != null) {
                writeInt(1)
                writeLong(expirationDateTime)
            } else {
                writeInt(0)
            }
            writeString(accessInviteMessage)
        }
    }

    class Creator : Parcelable.Creator<Invitation> {
        override fun createFromParcel(source: Parcel): Invitation {
            return with(source) {
                val id = readString()!!
                // readString()!! throws on a null string, and valueOf throws
                // IllegalArgumentException for a name that is not a constant, so a misaligned
                // parcel usually fails here.
                val role = Role.valueOf(readString()!!)
                val status = Status.valueOf(readString()!!)
                val accessOwnerUserId = readString()
                val accessOwnerName = if (readInt() != 0) AccessOwnerName.CREATOR.createFromParcel(this) else null
                val statusHistory = if (readInt() != 0) {
                    val statusHistory = ArrayList<StatusHistory>()
                    // The stored count drives the loop: a size of 3 reads three StatusHistory
                    // entries. A size of 0 yields an empty list, which is distinct from the null
                    // produced by a 0 flag.
                    var statusHistorySize = readInt()
                    while (statusHistorySize != 0) {
                        statusHistory.add(StatusHistory.CREATOR.createFromParcel(this))
                        statusHistorySize--
                    }
                    statusHistory
                } else null
                val product = if (readInt() != 0) Product.valueOf(readString()!!) else null
                val accessPermissions = if (readInt() != 0) AccessPermissions.CREATOR.createFromParcel(this) else null
                val redemptionPatterns = if (readInt() != 0) {
                    val redemptionPatterns = ArrayList<RedemptionPattern>()
                    var redemptionPatternsSize = readInt()
                    while (redemptionPatternsSize != 0) {
                        redemptionPatterns.add(RedemptionPattern.CREATOR.createFromParcel(this))
                        redemptionPatternsSize--
                    }
                    redemptionPatterns
                } else null
                // The flag is read first, so a null expirationDateTime consumes one int and no
                // long.
                val expirationDateTime = if (readInt() != 0) readLong() else null
                val accessInviteMessage = readString()
                Invitation(id, role, status, accessOwnerUserId, accessOwnerName, statusHistory, product, accessPermissions, redemptionPatterns, expirationDateTime, accessInviteMessage)
            }
        }

        override fun newArray(size: Int): Array<Invitation?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Invitation> = Creator()
    }
}

/**
 * Gson reads the "product" field of each JSON object to choose the subclass. TRACKER maps to
 * TrackerInvitation and KIDSWATCH maps to Invitation, and the value must equal the enum name
 * exactly.
 */
val INVITATION_RESPONSE_FACTORY: RuntimeTypeAdapterFactory<GeneralInvitation> = RuntimeTypeAdapterFactory
    .of(GeneralInvitation::class.java, "product")
    .registerSubtype(TrackerInvitation::class.java, Product.TRACKER.name)
    .registerSubtype(Invitation::class.java, Product.KIDSWATCH.name)
