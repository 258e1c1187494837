/*
 * Holds a full timeline: the same id, owner, thing, content, name and date range fields as
 * AdventureTimeline, plus a list of LocationSensor points and an optional DeviceActivity.
 * writeToParcel writes the scalar fields, then a location count followed by each location's own
 * parcel data, then a 1 or 0 flag and the activity when present. Creator reads that same sequence
 * back, so any change to one side must be mirrored in the other.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity

import java.util.Date

data class Timeline(
   override var id: String,
   override var userId: String,
   override var thingId: String,
   override var contentId: String,
   override var name: String?,
   override var startDateTime: Date,
   override var endDateTime: Date,
   val locations: List<LocationSensor>,
   val petActivity: DeviceActivity?
) : BaseTimeline(), Parcelable {

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      with(parcel) {
         writeString(id)
         writeString(userId)
         writeString(thingId)
         writeString(contentId)
         writeString(name)
         writeSerializable(startDateTime)
         writeSerializable(endDateTime)

         // The count tells Creator how many LocationSensor records to read; an empty list writes
         // just 0.
         writeInt(locations.size)
         locations.forEach { location ->
            location.writeToParcel(this, 0)
         }

         // Writing 1 then the activity, or 0 alone, lets Creator decide whether to call
         // DeviceActivity.CREATOR or leave the field null.
         if (petActivity != null) {
            writeInt(1)
            petActivity.writeToParcel(this, 0)
         } else {
            writeInt(0)
         }

      }
   }

   override fun describeContents(): Int {
      return 0
   }

   class Creator : Parcelable.Creator<Timeline> {
      override fun createFromParcel(parcel: Parcel): Timeline {
         val id = parcel.readString()!!
         val userId = parcel.readString()!!
         val thingId = parcel.readString()!!
         val contentId = parcel.readString()!!
         val name = parcel.readString()
         val startDateTime = parcel.readSerializable() as Date
         val endDateTime = parcel.readSerializable() as Date

         // Locations are written as a count followed by the items, without per-item null markers
         val locationsSize = parcel.readInt()
         // Exactly locationsSize items must be read here, or the activity flag that follows would
         // be read from the wrong position.
         val locations = ArrayList<LocationSensor>(locationsSize)
         repeat(locationsSize) {
            locations.add(LocationSensor.CREATOR.createFromParcel(parcel))
         }

         val petActivity = if (parcel.readInt() != 0) {
            DeviceActivity.CREATOR.createFromParcel(parcel)
         } else {
            null
         }

         return Timeline(id, userId, thingId, contentId, name, startDateTime, endDateTime, locations, petActivity)
      }

      override fun newArray(size: Int): Array<Timeline?> {
         return arrayOfNulls(size)
      }
   }

   companion object {

      @JvmField
      val CREATOR: Parcelable.Creator<Timeline> = Creator()
   }
}
