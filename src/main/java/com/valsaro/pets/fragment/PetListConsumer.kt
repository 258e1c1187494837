/*
 * Receives the user's pet list from an RxJava stream and sizes the map's pet bottom sheet by how
 * many pets there are. It then gives the drawer's RecyclerView a vertical LinearLayoutManager. It
 * fills the list with a fresh PetDrawerAdapter only when pets exist.
 */
package com.valsaro.pets.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valsaro.pets.R
import com.valsaro.pets.adapter.PetDrawerAdapter
import com.valsaro.pets.model.AddPet
import io.reactivex.functions.Consumer

internal class PetListConsumer(val mapFragment: MapFragment) : Consumer<List<AddPet>> {
    override fun accept(list: List<AddPet>) {
        // Pet count picks the drawer height. With 0 pets the drawer collapses. With 1 pet it
        // half-expands to 0.25 of the height, with 2 pets to 0.4, and with 3 or more to 0.44.
        when (list.size) {
            0 -> {
                mapFragment.usersPetDrawer.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            1 -> {
                with(mapFragment.usersPetDrawer) {
                    // Only the one-pet branch turns isFitToContents off. The other branches leave
                    // it as they find it.
                    isFitToContents = false
                    state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    halfExpandedRatio = 0.25F
                }
            }
            2 -> {
                with(mapFragment.usersPetDrawer) {
                    halfExpandedRatio = 0.4F
                    state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
            else -> {
                with(mapFragment.usersPetDrawer) {
                    halfExpandedRatio = 0.44F
                    state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        }
        // The layout manager is replaced on every emission, including an empty list.
        val context = mapFragment.activity
        val layoutManager = LinearLayoutManager(context)
        mapFragment.binder.mapPetDrawer.findViewById<RecyclerView>(R.id.map_pet_list)
            .layoutManager =
            layoutManager

        // An empty list sets no adapter, so any adapter from an earlier emission stays attached.
        if (list.isNotEmpty()) {
            // The adapter gets a mutable copy of the list and a tile listener that reaches the
            // fragment through this consumer.
            mapFragment.binder.mapPetDrawer.findViewById<RecyclerView>(R.id.map_pet_list).adapter =
                PetDrawerAdapter(
                    list.toMutableList(),
                    mapFragment.requireActivity(),
                    mapFragment,
                    PetDrawerTileSelectionListener(this),
                    mapFragment.preferenceSettingsManager
                )
        }
    }
}
