/*
 * Glide target that receives the loaded avatar bitmap at the width and height passed to the
 * constructor. It adds a neon green border, or white when the fragment has no context, sets the
 * result as the marker's icon and titles the marker with the pet's name.
 */
package com.valsaro.pets.fragment

import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.valsaro.pets.R

class TrackingMarkerTarget(
  private val consumer: TrackingDataConsumer,
  private val marker: Marker?,
  width: Int,
  height: Int
) : SimpleTarget<Bitmap?>(width, height) {

  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
    // The marker reference is asserted non-null here, so this target must be built with an
    // existing marker.
    marker!!.setIcon(
      BitmapDescriptorFactory.fromBitmap(
        resource.createBitmapWithBorder(
          BITMAP_BORDER_RADIUS,
          consumer.fragment.context?.getColor(R.color.neonGreen) ?: Color.WHITE
        )
      )
    )
    marker.title = consumer.fragment.pet!!.name
  }
}
