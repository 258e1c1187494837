/*
 * Glide target that caches a pet's avatar bitmap in mapFragment.petAvatarMap, keyed by the pet's
 * id. On success it stores the loaded bitmap. On failure it stores the error drawable, scaled to
 * PET_ICON_SIZE dp square.
 */
package com.valsaro.pets.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.ConversionUtil
import com.valsaro.pets.util.toBitmap

class PetAvatarTarget(
    width: Int,
    height: Int,
    private val pet: AddPet,
    private val mapFragment: MapFragment,
    private val petList: List<AddPet>
) : SimpleTarget<Bitmap>(width, height) {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        pet.id?.let {
            // Assigning the map entry replaces any bitmap already cached for this id.
            mapFragment.petAvatarMap[it] = resource
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)

        // When either the id or the error drawable is null, nothing is written, so any earlier
        // entry for that pet stays in the map.
        pet.id?.let { petId ->
            errorDrawable?.let {
                mapFragment.petAvatarMap[petId] =
                    Bitmap.createScaledBitmap(
                        it.toBitmap(),
                        ConversionUtil.dpToPx(PET_ICON_SIZE),
                        ConversionUtil.dpToPx(PET_ICON_SIZE),
                        false
                    )
            }
        }
    }
}
