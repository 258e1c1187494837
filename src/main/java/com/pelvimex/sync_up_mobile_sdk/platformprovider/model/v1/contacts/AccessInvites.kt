/*
 * Models an access invite, made of an id, a list of thing ids and a status, so that it can be
 * passed through an Android Parcel. writeToParcel writes the three fields in order, and CREATOR
 * reads them back in that same order. Both sides must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts

import android.os.Parcel
import android.os.Parcelable

data class AccessInvites(
        val accessInviteId: String?,
        val thingIds: List<String>?,
        val accessInviteStatus: String?
):Parcelable {

    companion object CREATOR : Parcelable.Creator<AccessInvites> {
        override fun createFromParcel(parcel: Parcel): AccessInvites {
            // createStringArrayList returns null when a null list was written, so a null thingIds
            // comes back as null.
            return AccessInvites(parcel.readString(), parcel.createStringArrayList(), parcel.readString())
        }
        override fun newArray(size: Int): Array<AccessInvites?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessInviteId)
        parcel.writeStringList(thingIds)
        parcel.writeString(accessInviteStatus)
    }
}
