/*
 * Carries the fields for onboarding a phone and converts them to and from an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and Creator reads them back in that same
 * order, so the two must be changed together. The nullable nested operation and the nullable
 * Boolean are each preceded by an int presence flag.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

/**
 * Represents the data needed for onboarding a new phone [Thing].
 */
data class OnBoardPhone(
    override val name: String,
    override val notes: String? = null,
    @Transient
    override val thingType: Thing.Type = Thing.Type.PHONE,
    override val deviceLinkOperation: DeviceLinkOperation? = null,

    /**
     * [Thing.lineId]
     */
    val lineId: String? = null,

    /**
     * [Thing.displayName]
     */
    val displayName: String? = null,

    /**
     * [Thing.realtimeNotifications]
     */
    val realtimeNotifications: Boolean? = null
) : OnBoardThing(), Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(notes)
        dest.writeString(thingType.name)
        // A 1 followed by the operation's own fields, or a lone 0, tells the reader whether there
        // is an operation to parse.
        if (deviceLinkOperation != null) {
            dest.writeInt(1)
            deviceLinkOperation.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(lineId)
        dest.writeString(displayName)
        // Two ints encode the nullable Boolean: true writes 1 then 1, false writes 1 then 0, and
        // null writes only 0.
        if (this.realtimeNotifications != null) {
            dest.writeInt(1)
            dest.writeInt(if (this.realtimeNotifications) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardPhone> = Creator()
    }

    class Creator : Parcelable.Creator<OnBoardPhone> {
        override fun createFromParcel(source: Parcel): OnBoardPhone {
            // Arguments are read in write order; Thing.Type.valueOf throws if the stored type name
            // matches no constant.
            return OnBoardPhone(
                source.readString()!!,
                source.readString(),
                Thing.Type.valueOf(source.readString()!!),
                if (source.readInt() != 0) DeviceLinkOperation.CREATOR.createFromParcel(source) else null,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<OnBoardPhone?> {
            return arrayOfNulls(size)
        }
    }
}
