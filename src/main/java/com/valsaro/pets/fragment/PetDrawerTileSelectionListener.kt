/*
 * Handles taps on a pet drawer tile and first stores the pet's id as the selected pet. While
 * recording, it opens the pet timeline. Otherwise it removes drawn geofence circles, requests the
 * pet's safezone and focuses the pet with a null marker.
 */
package com.valsaro.pets.fragment

import com.valsaro.pets.adapter.PetDrawerAdapter
import com.valsaro.pets.model.AddPet

internal class PetDrawerTileSelectionListener(private val consumer: PetListConsumer) :
        PetDrawerAdapter.OnPetDrawerTileClicked {
    override fun onPetSelectedClicked(isRecordingInProgress: Boolean, selectedPet: AddPet) {
        consumer.mapFragment.defaults.setSelectedPet(selectedPet.id)
        if (isRecordingInProgress) {
            consumer.mapFragment.navigateToPetTimelineFragment()
        } else {
            // The circles come off the map before the new safezone request, so the earlier pet's
            // geofence circles are cleared first.
            consumer.mapFragment.geofenceCirclesDrawn.forEach { circle -> circle.remove() }
            consumer.mapFragment.viewModel.getSafezoneForPet()
            consumer.mapFragment.onClusterItemClicked(null, selectedPet, false)
        }
    }
}
