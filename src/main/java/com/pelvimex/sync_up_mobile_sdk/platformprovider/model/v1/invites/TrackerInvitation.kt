/*
 * Flattens an invitation, with its nested owner name, status history, permissions and redemption
 * patterns, into an Android parcel and rebuilds it from one. A parcel has no field names, so
 * writeToParcel and createFromParcel must visit the fields in exactly the same order, and one
 * skipped or reordered read shifts every later value. Each nullable nested object or list is
 * preceded by an int flag, 1 when present and 0 when null, and lists also write their size after
 * the flag. Role, status and product travel as their names.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

data class TrackerInvitation(
    override val id: String,
    override val role: Role,
    override val status: Status,
    override val accessOwnerUserId: String?,
    override val accessOwnerName: AccessOwnerName?,
    override val statusHistory: List<StatusHistory>?,
    override val product: Product?,
    override val accessPermissions: AccessPermissions?,
    val redemptionPatterns: List<RedemptionTagPattern>?,
    val expirationDateTime: String?,
    override val accessInviteMessage: String?
) : GeneralInvitation(){

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
        parcel.writeString(id);
        parcel.writeString(role.name);
        parcel.writeString(status.name);
        parcel.writeString(accessOwnerUserId);

        // The flag lets the reader tell null from present before handing off to AccessOwnerName's
        // own parcel layout.
        if(accessOwnerName !=null) {
            parcel.writeInt(1);
            accessOwnerName.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        // A present list is written as flag 1, then its count, then each element, so two entries
        // give 1, 2, entry, entry. An empty list writes 1, 0 and reads back as an empty list, not
        // as null.
        if(statusHistory != null) {
            parcel.writeInt(1);
            parcel.writeInt(statusHistory.size);
            for(i in statusHistory){
                i.writeToParcel(parcel, 0);
            }
        }else{
            parcel.writeInt(0);
        }


        // Only the product name is stored, and the reader turns it back with Product.valueOf, so
        // the name must still resolve there.
        if(product!=null){
            parcel.writeInt(1);
            parcel.writeString(product.name);
        }else{
            parcel.writeInt(0);
        }

        if(accessPermissions != null){
            parcel.writeInt(1);
            accessPermissions.writeToParcel(parcel, 0);
        }else{
            parcel.writeInt(0);
        }

        if(redemptionPatterns != null){
            parcel.writeInt(1);
            parcel.writeInt(redemptionPatterns.size);
            for(i in redemptionPatterns){
                i.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        // Nullable strings need no flag, because writeString stores null and readString returns
        // it.
        parcel.writeString(expirationDateTime);
        parcel.writeString(accessInviteMessage);
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<TrackerInvitation> {
        override fun createFromParcel(parcel: Parcel): TrackerInvitation {
            // Required values are first read as nullable and are only asserted non-null when the
            // object is built at the end.
            val id: String? = parcel.readString();
            val role: String? = parcel.readString();
            val status: String? = parcel.readString();
            val accessOwnerUserId: String? = parcel.readString();

            val accessOwnerName: AccessOwnerName? = if(parcel.readInt()!=0){
                AccessOwnerName.CREATOR.createFromParcel(parcel)
            } else {
                null;
            }

            val statusHistory: ArrayList<StatusHistory>? = if(parcel.readInt()!=0){
                val size : Int = parcel.readInt();
                var statusHistoryItem: ArrayList<StatusHistory> = ArrayList(size)
                // size downTo 1 runs exactly size times, and the counter itself is not used; a
                // count of 0 skips the loop.
                for(i in size downTo 1){
                    statusHistoryItem.add(StatusHistory.CREATOR.createFromParcel(parcel));
                }
                statusHistoryItem
            } else {
                null;
            }

            val product: Product? = if(parcel.readInt()!=0){
                Product.valueOf(parcel.readString()!!);
            } else {
                null
            }

            val accessPermissions: AccessPermissions? = if(parcel.readInt()!=0){
                AccessPermissions.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val redemptionPatterns: ArrayList<RedemptionTagPattern>? = if(parcel.readInt()!=0){
                val size : Int = parcel.readInt();
                var redemptionTagPatternItem: ArrayList<RedemptionTagPattern> = ArrayList(size)
                for(i in size downTo 1){
                    redemptionTagPatternItem.add(RedemptionTagPattern.CREATOR.createFromParcel(parcel));
                }
                redemptionTagPatternItem
            } else {
                null
            }

            val expirationDateTime: String? = parcel.readString();
            val accessInviteMessage: String? = parcel.readString();

            // id, role and status must be non-null, or the !! assertions throw. The role and
            // status names must also be accepted by their valueOf functions.
            return TrackerInvitation(
                id!!,
                Role.valueOf(role!!),
                Status.valueOf(status!!),
                accessOwnerUserId,
                accessOwnerName,
                statusHistory,
                product,
                accessPermissions,
                redemptionPatterns,
                expirationDateTime,
                accessInviteMessage
            )
        }


        override fun newArray(size: Int): Array<TrackerInvitation?> {
            return arrayOfNulls(size);
        }

    }
}
