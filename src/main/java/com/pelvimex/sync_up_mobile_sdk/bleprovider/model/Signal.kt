/*
 * An immutable triple of name, identifier and strength that can travel through Android Parcels.
 * writeToParcel and Creator.createFromParcel must keep the same field order, which is two strings
 * and then an int, or the fields are read back into the wrong slots.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.model

import android.os.Parcel
import android.os.Parcelable

data class Signal(val name: String, val identifier: String, val strength: Int) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Signal> = Creator()
    }

    class Creator : Parcelable.Creator<Signal> {
        /**
         * Reads the fields in the order writeToParcel wrote them; !! throws if a string comes back
         * null.
         */
        override fun createFromParcel(source: Parcel): Signal = Signal(
            source.readString()!!,
            source.readString()!!,
            source.readInt()
        )

        override fun newArray(size: Int): Array<out Signal?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name).also {
        dest.writeString(identifier).also {
            dest.writeInt(strength)
        }
    }
}
