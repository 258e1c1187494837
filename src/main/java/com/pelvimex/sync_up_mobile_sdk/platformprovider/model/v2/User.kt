/*
 * Bundles a user profile with an application profile and parcels them as one object, writing and
 * reading the two parts in the same fixed order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.ApplicationProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserProfile

data class User(
        val userProfile: UserProfile,
        val applicationProfile: ApplicationProfile
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each part writes itself into the same parcel, userProfile first. createFromParcel reads them
     * back in exactly this order, so swapping them would misparse.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The incoming flags are not forwarded; each part gets 0.
        userProfile.writeToParcel(dest,0)
        applicationProfile.writeToParcel(dest,0)
    }

    companion object CREATOR: Parcelable.Creator<User> {
        override fun createFromParcel(source: Parcel) = User(
                UserProfile.CREATOR.createFromParcel(source),
                ApplicationProfile.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

}
