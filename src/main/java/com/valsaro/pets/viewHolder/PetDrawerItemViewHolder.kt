/*
 * Routes taps on three child views of a drawer row to a PetDrawerAdapter.ClickListener: the init
 * block registers the holder itself as click listener on each view, and onClick picks the callback
 * by the tapped view's id, passing the row's layout position and the whole item view.
 */
package com.valsaro.pets.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.pets.R
import com.valsaro.pets.adapter.PetDrawerAdapter

class PetDrawerItemViewHolder(view: View, listener: PetDrawerAdapter.ClickListener) : RecyclerView.ViewHolder(view), View.OnClickListener {

    internal var listener: PetDrawerAdapter.ClickListener = listener

    init {
        val pairDevice = itemView.findViewById<TextView>(R.id.drawer_pair_device)
        pairDevice.setOnClickListener(this)

        val petIcon = itemView.findViewById<ImageView>(R.id.pet_drawer_icon)
        petIcon.setOnClickListener(this)
        val petDeviceDetail = itemView.findViewById<ConstraintLayout>(R.id.pet_status_info_container)
        petDeviceDetail.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view or any other id matches no branch, so the tap is ignored.
        when (view?.id) {
            R.id.drawer_pair_device -> listener.onPairDeviceClicked(layoutPosition, itemView)
            R.id.pet_drawer_icon -> listener.onPetIconClicked(layoutPosition, itemView)
            R.id.pet_status_info_container -> listener.onPetTileClicked(layoutPosition, itemView)
        }
    }
}
