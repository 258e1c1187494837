/*
 * Invites wraps a non-null list of Invitation and parcels it as a count followed by each element,
 * delegating each element to Invitation's own write and read logic.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class Invites (val data: List<Invitation>): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Since data is never null, no presence flag precedes the size, unlike the optional
            // lists inside Invitation.
            writeInt(data.size)
            data.forEach { it.writeToParcel(this, 0) }
        }
    }

    class Creator : Parcelable.Creator<Invites> {
        override fun createFromParcel(source: Parcel): Invites {
            return with(source) {
                val data = ArrayList<Invitation>()
                // The reader trusts this count: a value of 2 performs two Invitation reads, and a
                // value of 0 returns an empty list.
                var dataSize = readInt()
                while (dataSize != 0) {
                    data.add(Invitation.CREATOR.createFromParcel(this))
                    dataSize--
                }
                Invites(data)
            }
        }

        override fun newArray(size: Int): Array<Invites?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Invites> = Creator()
    }
}
