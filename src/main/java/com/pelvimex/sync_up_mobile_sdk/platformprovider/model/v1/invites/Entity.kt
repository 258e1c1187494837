/*
 * Serialises an entity's kind, id and optional display name to a Parcel in a fixed order, and
 * AccessPermissions writes and reads its entities inline through writeToParcel and CREATOR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class Entity(
    val entityKind: String,
    val entityId: String,
    val entityDisplayName: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Entity> {
            // Kind and id must not be null when read, because the !! throws if they are, but the
            // display name may come back null.
            override fun createFromParcel(parcel: Parcel) = Entity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Entity>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entityKind)
        parcel.writeString(entityId)
        parcel.writeString(entityDisplayName)
    }
}
