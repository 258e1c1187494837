/*
 * Shows one checkbox row per pet, keeps a running selection, and tells PetClickListener whether at
 * least one pet is selected. On a pet's first bind, the row picks its default check state and
 * records it. Later binds restore the state from selectedPets, and user taps add or remove the
 * row's pet. setClickListener must be called before any row binds, because bindItems and taps call
 * listener directly.
 */
package com.valsaro.pets.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.valsaro.pets.R
import com.valsaro.pets.databinding.ItemPetDeviceBinding
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.util.UserDefaults


class PetSelectAdapter(
    private var menuItems: ArrayList<AddPet>?,
    val selectedGeofenceCircle: GeofenceResponse?,
    val devicesAssigned: List<String>?,
    val context: Context
) : RecyclerView.Adapter<PetSelectAdapter.ViewHolder>() {

    lateinit var binder: ItemPetDeviceBinding
    lateinit var listener: PetClickListener
    /**
     * Kept in step with selectedPets; the listener gets true whenever this count is above zero.
     */
    var selectedPetCount = 0
    var selectedPets: ArrayList<AddPet> = ArrayList<AddPet>()
    /**
     * Holds the pets bound at least once, and add returning true marks a first bind; membership
     * uses AddPet equality, so equal pets share one default.
     */
    private val boundPets = HashSet<AddPet?>()

    override fun getItemCount(): Int {
        return menuItems?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_pets, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(menuItems?.get(position))

    }


    fun setClickListener(petClickListener: PetClickListener) {
        listener = petClickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var rebinding = false

        init {
            itemView.tag = itemView
            itemView.findViewById<CheckBox>(R.id.petCheckBox).setOnClickListener(this)
            // This fires for user taps; changes made by bindItems are ignored, and bindItems
            // records a pet's default selection itself the first time the pet is bound.
            itemView.findViewById<CheckBox>(R.id.petCheckBox).setOnCheckedChangeListener { _, b ->
            if (rebinding) return@setOnCheckedChangeListener
            if (b) {
                selectedPets.add(itemView.tag as AddPet)
                selectedPetCount += 1
            } else {
                selectedPets.remove(itemView.tag as AddPet)
                selectedPetCount += -1
            }
            listener.onClick(if (selectedPetCount <= 0)false else true)
            }
        }

        fun bindItems(item: AddPet?) {
            itemView.visibility = View.VISIBLE
            // The tag is set so later taps on the checkbox add or remove this row's item.
            itemView.tag = item
            itemView.findViewById<CheckBox>(R.id.petCheckBox).text = item?.name
            val firstBind = boundPets.add(item)
            rebinding = true
            // On a later bind the pet's current choice wins. On a first bind with a geofence, only
            // pets whose current device id is in devicesAssigned start checked, and a null list
            // gives false. With no geofence, every pet starts checked.
            itemView.findViewById<CheckBox>(R.id.petCheckBox).isChecked = if (!firstBind) {
                selectedPets.contains(item)
            } else if (selectedGeofenceCircle != null) {
                devicesAssigned?.contains(item?.currentDevice?.id)?:false
            } else {
                true
            }
            rebinding = false
            // Only first binds that end checked are added here, so scrolling a row back into view
            // never adds its pet again; for example, three pets bound with no geofence move the
            // count to 1, 2, then 3.
            if (firstBind && item != null && itemView.findViewById<CheckBox>(R.id.petCheckBox).isChecked) {
                selectedPets.add(item)
                selectedPetCount += 1
                listener.onClick(if (selectedPetCount <= 0)false else true)
            }
        }

        override fun onClick(v: View) {
        }

    }

    companion object {
        val default: UserDefaults = UserDefaults.getInstance()
    }


}
