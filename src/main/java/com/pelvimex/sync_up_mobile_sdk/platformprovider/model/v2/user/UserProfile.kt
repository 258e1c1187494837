/*
 * Holds a user's profile. Gson reads it from JSON, with ISO8601DateAdapter converting both date
 * fields, and it travels between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, because a Parcel is read back
 * in sequence. CREATOR exposes the Creator as the static field Android looks up.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class UserProfile (
    val userId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val msisdns: List<String>,
    val demoUser: Boolean,
    @JsonAdapter(ISO8601DateAdapter::class)
    val createdDateTime: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    val modifiedDateTime: Date?,
    val avatarUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(email);
        parcel.writeStringList(msisdns);
        // Booleans are written as an int, 1 or 0, and createFromParcel treats any non-zero value
        // as true.
        parcel.writeInt(if (demoUser) 1 else 0)
        parcel.writeSerializable(createdDateTime)
        parcel.writeSerializable(modifiedDateTime)
        parcel.writeString(avatarUrl)
    }

    class Creator : Parcelable.Creator<UserProfile> {
        override fun createFromParcel(source: Parcel): UserProfile {
            // Reads values in exactly the order writeToParcel wrote them. The !! on non-null
            // fields throws if the Parcel holds null there, while modifiedDateTime and avatarUrl
            // may come back null.
            return UserProfile(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.createStringArrayList()!!,
                source.readInt() != 0,
                source.readSerializable() as Date,
                source.readSerializable() as Date?,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<UserProfile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = Creator()
    }
}
