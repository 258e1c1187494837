/*
 * Binds one AddPet into an ItemPetDeviceBinding row: bind stores the pet and position, puts the
 * name into the binding's title and hands the avatar URL to setImage, which fills the icPet view
 * through Glide and sets the binding's hasImage flag to match.
 */
package com.valsaro.pets.viewHolder

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ItemPetDeviceBinding
import com.valsaro.pets.model.AddPet

class PetsRecylerViewHolder(private val binder: ItemPetDeviceBinding, val context: Context) : RecyclerView.ViewHolder(binder.root) {

    private var addPet : AddPet? = null
    private var position : Int? = null
    private var image :ImageView? = binder.icPet

    fun bind(pet: AddPet, position: Int) {
        addPet = pet
        binder.title = pet.name
        this.position = position
        setImage(pet.avatarUrl)
    }

    private fun setImage(uri: String?) {
        // A null URL and an empty URL both clear any earlier Glide request on the view and show
        // the placeholder directly.
        if (uri == null || uri == "") {
            Glide.with(context).clear(image!!)
            image!!.setImageResource(R.drawable.pet_placeholder)
            binder.hasImage = false
        } else {
            // hasImage is set true before the load runs, so it stays true even when Glide fails
            // and shows the error drawable.
            binder.hasImage = true
            Glide.with(context)
                .load(uri)
                .apply(RequestOptions.circleCropTransform())
                .apply(
                    RequestOptions()
                        .error(R.drawable.pet_placeholder)
                        .placeholder(R.drawable.pet_placeholder)
                )
                .into(image!!)
        }
        // Both branches reach these lines, so every bind resets the battery and location icons to
        // the same fixed drawables whatever the pet.
        binder.batteryIcon = context.getDrawable(R.drawable.ic_battery_na)
        binder.locationIcon = context.getDrawable(R.drawable.ic_location_na)
    }
}
