/*
 * Reads its arguments once in onCreate, builds the adapter from them in onCreateView, and wires
 * the save button to save. The adapter reports through onClick whether saving is allowed. save
 * turns the checked pets into device ids and takes one of two routes. If a listener is set, the
 * ids go to it and the screen pops at once. Otherwise the view model updates the geofence, and the
 * screen pops only when that update reports success through navigationCommand.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsaro.pets.R
import com.valsaro.pets.adapter.PetClickListener
import com.valsaro.pets.adapter.PetSelectAdapter
import com.valsaro.pets.databinding.FragmentPetSelectBinding
import com.valsaro.pets.extension.isForbidDemoAppError
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.model.timeline.viewmodel.PetSelectViewModel
import com.valsaro.pets.util.ReportingUtil

/**
 * Picks the pets a safe zone watches. With a listener (the confirm-details screen) the picked
 * devices are handed back; without one the safe zone passed in is updated with them.
 */
class PetSelectFragment : BaseFragment(), PetClickListener {

    /**
     * Receives the device ids chosen on save; while a listener is set, save never calls the view
     * model.
     */
    interface PetSelectFragmentListener {
        fun refreshSafezoneList(devices: List<String>?)
    }

    private lateinit var binder: FragmentPetSelectBinding
    private lateinit var adapter: PetSelectAdapter
    /**
     * Created lazily from the inherited viewModelFactory, first touched when the observers are
     * attached in onActivityCreated.
     */
    private val viewModel by viewModels<PetSelectViewModel> { viewModelFactory }
    private var pets: ArrayList<AddPet> = arrayListOf()
    private var geofence: GeofenceResponse? = null
    private var devicesAssigned: ArrayList<String> = arrayListOf()
    /**
     * Null unless setPetSelectFragmentListener was called; this alone picks which branch save
     * takes.
     */
    private var listener: PetSelectFragmentListener? = null

    fun setPetSelectFragmentListener(listener: PetSelectFragmentListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key gives null, so each list falls back to empty rather than staying
            // unset.
            pets = it.getParcelableArrayList(PETS) ?: arrayListOf()
            geofence = it.getParcelable(GEOFENCE)
            devicesAssigned = it.getStringArrayList(DEVICES) ?: arrayListOf()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_pet_select, container, false)
        // Must run after onCreate so the adapter sees the argument values; it reports selection
        // changes back through onClick.
        adapter = PetSelectAdapter(pets, geofence, devicesAssigned, requireContext())
        adapter.setClickListener(this)
        binder.petSelectRecyclerView.layoutManager = LinearLayoutManager(activity)
        binder.petSelectRecyclerView.adapter = adapter
        // Save starts enabled without a geofence; with one it needs an assigned device, so a
        // geofence with an empty devicesAssigned starts disabled.
        binder.enableButton = geofence == null || devicesAssigned.isNotEmpty()
        binder.petSelectSaveButton.setOnClickListener { save() }
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so the observers stop when the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            if (loading) showLoadingSpinner() else hideLoadingSpinner()
        })
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer { command ->
            if (command == PetSelectViewModel.UPDATE_GEO_FENCING_SUCCESS) {
                // Closes the screen only after a successful updateGeofence.
                parentFragmentManager.popBackStack()
            }
        })
        viewModel.exceptionCommand.observe(viewLifecycleOwner, Observer { error ->
            if (error.isForbidDemoAppError()) {
                showForbidDemoAppError()
            } else {
                ReportingUtil.showReportIssueDialog(requireActivity(), error, null)
            }
        })
    }

    /**
     * The adapter calls this with the new enabled state whenever the selection changes.
     */
    override fun onClick(enableButton: Boolean) {
        binder.enableButton = enableButton
    }

    private fun save() {
        // Pets with no current device or device id are dropped, so three selected pets with one
        // lacking a device give two ids.
        val devices = adapter.selectedPets.mapNotNull { it.currentDevice?.id }
        // The local copy lets the mutable property be smart-cast to non-null.
        val listener = listener
        if (listener != null) {
            listener.refreshSafezoneList(devices)
            parentFragmentManager.popBackStack()
        } else {
            // With no listener and no geofence, save does nothing.
            geofence?.let { viewModel.updateGeofence(it.id, it, devices) }
        }
    }

    companion object {
        private const val PETS = "PETS"
        private const val GEOFENCE = "GEOFENCE"
        private const val DEVICES = "DEVICES"

        /**
         * pets are the choices; devicesAssigned are the devices of the safe zone (geofence) that
         * start checked; without a geofence every pet starts checked.
         */
        fun newInstance(pets: List<AddPet>, geofence: GeofenceResponse?, devicesAssigned: ArrayList<String>): PetSelectFragment {
            return PetSelectFragment().apply {
                arguments = Bundle().apply {
                    // putParcelableArrayList needs an ArrayList, so the list is copied into one.
                    putParcelableArrayList(PETS, ArrayList(pets))
                    putParcelable(GEOFENCE, geofence)
                    putStringArrayList(DEVICES, devicesAssigned)
                }
            }
        }
    }
}
