/*
 * Holds a Locale and two Long values and makes them Parcelable. The locale is written first
 * through its own writeToParcel, followed by the two longs, and the private constructor reads them
 * back in that order. No null flags are written because none of the fields can be null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale

data class PetActivityNotification(
    val locale: Locale,
    val lastGoalHitDateTime: Long,
    val nextGoalHitDateTimeThreshold: Long
) : Parcelable {

    /**
     * Locale must consume exactly the bytes it wrote, or both longs are read from the wrong
     * position.
     */
    private constructor(parcel: Parcel) : this(
        Locale.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        locale.writeToParcel(parcel, 0)
        parcel.writeLong(lastGoalHitDateTime)
        parcel.writeLong(nextGoalHitDateTimeThreshold)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PetActivityNotification> {
            override fun createFromParcel(parcel: Parcel): PetActivityNotification {
                return PetActivityNotification(parcel)
            }

            override fun newArray(size: Int): Array<PetActivityNotification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
