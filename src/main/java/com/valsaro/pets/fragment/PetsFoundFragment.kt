/*
 * Shows the confirmation screen for a found pet. When Done is tapped, it sends a request for the
 * pet's current device and then asks the host to open the dashboard. The pet comes as a Parcelable
 * that newInstance puts in the arguments and onCreate reads back, so it is set before
 * onViewCreated uses it. The host is held as the listener between onAttach and onDetach. The
 * request drives the loading dialog: it is shown on subscribe and hidden on completion or error.
 */
package com.valsaro.pets.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.extension.toSDKVersion
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.response.devices.OnOffSensorRequest
import com.valsaro.pets.util.DialogUtil

/**
 * Argument key shared by newInstance, which writes the pet, and onCreate, which reads it back.
 */
private const val ARG_PARAM1 = "pet_name"

class PetsFoundFragment : BaseFragment() {

    /**
     * Null when the fragment was built without newInstance arguments; every use goes through a
     * safe call.
     */
    private var pet: AddPet? = null
    private var listener: ToDashboardScreenListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pet = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pets_found, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleTV = requireView().findViewById<TextView>(R.id.pet_found_title)
        titleTV.text = getString(R.string.found_pet_title, pet?.name)
        val doneBtn = requireView().findViewById<Button>(R.id.done_btn)
        doneBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Analytics.trackEvent(AnalyticsKeys.TRACK_DONE.eventType)
                // With no pet or no current device, the tap only records the analytics event: no
                // request is sent and the screen stays open.
                pet?.let { addPet ->
                    addPet.currentDevice?.let { currentDevice ->
                        // Turn lost mode off for the pet's current device
                        bag.add(serviceProvider.platformProvider.setDeviceLostModeOn(
                                currentDevice.id, OnOffSensorRequest(false).toSDKVersion()
                        ).doOnComplete {
                            DialogUtil.hideLoadingDialog()
                            listener?.toDashboardScreen()
                        }.doOnSubscribe {
                            DialogUtil.showLoadingDialog(requireActivity())
                        }.subscribe({
                        }, {
                            DialogUtil.hideLoadingDialog()
                            Toast.makeText(context, "Lost mode failed to disable", Toast.LENGTH_SHORT).show()
                        })
                        )
                    }
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a MainActivity host is kept as the listener; under any other host the request still
        // runs, but completion does not navigate.
        if (context is MainActivity) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {

        fun newInstance(pet: AddPet) =
                PetsFoundFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_PARAM1, pet)
                    }
                }
    }
}
