/*
 * Carries the fields for creating a timeline, with start and end kept as plain strings, and sends
 * them across a Parcel as four strings in a fixed order that Creator reads back in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import android.os.Parcel
import android.os.Parcelable

data class CreateTimelineRequest(
        val thingId: String,
        val name: String = "",
        val startDateTime: String,
        val endDateTime:String
) : Parcelable {

   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
         writeString(thingId)
         writeString(name)
         writeString(startDateTime)
         writeString(endDateTime)
      }
   }

   class Creator : Parcelable.Creator<CreateTimelineRequest> {
      override fun createFromParcel(parcel: Parcel): CreateTimelineRequest {
         // Every field is read with !!, which holds because writeToParcel writes only non-null
         // values, with name defaulting to an empty string.
         return CreateTimelineRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<CreateTimelineRequest?> {
         return arrayOfNulls(size)
      }
   }

   companion object {

      @JvmField
      val CREATOR: Parcelable.Creator<CreateTimelineRequest> = Creator()
   }
}
