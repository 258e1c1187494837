/*
 * Parcels a list of TrackerInvitation as a count followed by each invitation in
 * TrackerInvitation's own layout. CREATOR reads the count and then that many invitations back in
 * the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class TrackerInvite(
    val data: List<TrackerInvitation>
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
        parcel.writeInt(data.size);

        for (i in data){
            i.writeToParcel(parcel, 0);
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<TrackerInvite> {
        override fun createFromParcel(parcel: Parcel): TrackerInvite {
            val size : Int = parcel.readInt()
            val data: ArrayList<TrackerInvitation> = ArrayList(size)
            // The loop runs size times, so an empty list is written as just 0 and reads back
            // empty.
            for(i in size downTo 1){
                data.add(TrackerInvitation.createFromParcel(parcel))
            }
            return TrackerInvite(data);
        }

        override fun newArray(size: Int): Array<TrackerInvite?> {
            return arrayOfNulls(size);
        }
    }
}
