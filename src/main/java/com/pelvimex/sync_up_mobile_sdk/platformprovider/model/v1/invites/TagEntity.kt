/*
 * Carries a kind and an id through Android parcels: writeToParcel writes the two strings in
 * declaration order, and CREATOR reads them back in that same order to rebuild the object.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class TagEntity(
    val entityKind: String,
    val entityId: String
) :Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
        parcel.writeString(entityKind);
        parcel.writeString(entityId);
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<TagEntity> {
        override fun createFromParcel(parcel: Parcel): TagEntity {
            // Both reads assert non-null, so a null string in either slot throws instead of
            // building the object.
            return TagEntity(
                parcel.readString()!!,
                parcel.readString()!!
            );
        }

        override fun newArray(size: Int): Array<TagEntity?> {
            return arrayOfNulls(size);
        }
    }
}
