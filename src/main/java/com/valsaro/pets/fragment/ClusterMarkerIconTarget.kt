/*
 * Glide target that turns a loaded bitmap, or the error drawable when loading fails, into a
 * bordered icon for a Google Maps marker. Both callbacks pass the bitmap through
 * createBitmapWithBorder with the given color and hand the result to Marker.setIcon. When the
 * marker is null, neither callback changes anything.
 */
package com.valsaro.pets.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.valsaro.pets.util.ConversionUtil
import com.valsaro.pets.util.toBitmap
import timber.log.Timber

class ClusterMarkerIconTarget(
    width: Int,
    height: Int,
    private val renderer: MapFragment.PetClusterRenderer,
    private val clusterItem: MapFragment.ClusterPetMarker,
    private val marker: Marker?,
    private val color: Int
) : SimpleTarget<Bitmap>(width, height) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        try {
            marker?.apply {
                // With a null error drawable, descriptor stays null and setIcon is called with
                // null.
                val descriptor = errorDrawable?.let {
                    // The error drawable is rasterized and scaled to a square of PET_ICON_SIZE dp
                    // converted to pixels, with filtering off, before the border is added.
                    val bitmap = Bitmap.createScaledBitmap(
                        it.toBitmap(),
                        ConversionUtil.dpToPx(PET_ICON_SIZE), ConversionUtil.dpToPx(PET_ICON_SIZE), false
                    )
                    BitmapDescriptorFactory.fromBitmap(
                        bitmap.createBitmapWithBorder(
                            BITMAP_BORDER_RADIUS,
                            color
                        )
                    )
                }
                setIcon(descriptor)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }

    }

    /**
     * The success path borders the bitmap at the size Glide delivered, without the extra scaling
     * applied on failure.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            marker?.apply {
                val icon = BitmapDescriptorFactory.fromBitmap(
                    resource.createBitmapWithBorder(
                        BITMAP_BORDER_RADIUS,
                        color
                    )
                )
                setIcon(icon)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}
