/*
 * Packs the fields for creating a geofence into a Parcelable so it can pass through an Android
 * Parcel. writeToParcel writes each field in declaration order, and CREATOR.createFromParcel reads
 * them back in the same order, so the two must change together. Enums travel by their name. The
 * nested GeofenceData and EdgeGeofenceDetectionConfig delegate to their own parcel code. Nullable
 * numeric or object fields are preceded by a 1 or 0 presence flag.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

data class CreateGeofenceRequest(
  val name: String,
  val product: Product,
  val status: Status,
  val geofence: GeofenceData,
  val deviceIds: List<String>,
  val allThings: Boolean,
  val thingIds: List<String>,
  val placeDisplayZoomLevel: Double?,
  val placeName: String?,
  val placeDescription: String?,
  val edgeGeofenceDetectionConfig: EdgeGeofenceDetectionConfig?
) : Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(this@CreateGeofenceRequest.name)
      writeString(this@CreateGeofenceRequest.product.name)
      writeString(this@CreateGeofenceRequest.status.name)
      // No presence flag here, because geofence is non-null; its bytes sit inline and are read
      // back by GeofenceData.CREATOR.
      this@CreateGeofenceRequest.geofence.writeToParcel(this, 0)
      writeStringList(this@CreateGeofenceRequest.deviceIds)
      writeInt(if (this@CreateGeofenceRequest.allThings) 1 else 0)
      writeStringList(this@CreateGeofenceRequest.thingIds)
      placeDisplayZoomLevel?.let { writeInt(1); writeDouble(placeDisplayZoomLevel) } ?: run { writeInt(0) }
      // writeString accepts null itself, so placeName and placeDescription need no flag, and
      // readString returns null for them.
      writeString(placeName)
      writeString(placeDescription)
      edgeGeofenceDetectionConfig?.let { writeInt(1); it.writeToParcel(parcel, 0) }
        ?: run { writeInt(0) }
    }
  }

  companion object CREATOR : Parcelable.Creator<CreateGeofenceRequest> {
    override fun createFromParcel(parcel: Parcel): CreateGeofenceRequest =
      CreateGeofenceRequest(
        name = parcel.readString()!!,
        product = Product.valueOf(parcel.readString()!!),
        status = Status.valueOf(parcel.readString()!!),
        geofence = GeofenceData.CREATOR.createFromParcel(parcel),
        deviceIds = parcel.createStringArrayList()!!,
        allThings = parcel.readInt() != 0,
        thingIds = parcel.createStringArrayList()!!,
        placeDisplayZoomLevel = if (parcel.readInt() != 0) parcel.readDouble() else null,
        placeName = parcel.readString(),
        placeDescription = parcel.readString(),
        edgeGeofenceDetectionConfig = if (parcel.readInt() != 0) EdgeGeofenceDetectionConfig.CREATOR.createFromParcel(
          parcel
        ) else null
      )

    override fun newArray(size: Int): Array<out CreateGeofenceRequest?> = arrayOfNulls(size)
  }
}
