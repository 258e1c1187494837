/*
 * Builds a menu screen from a data-bound layout with four image buttons, each sending one choice
 * constant through RxEvent when tapped. onCreateView inflates the binding, copies the buttons into
 * lateinit fields and then wires the listeners, so the fields must be set before
 * setOnClickListeners runs.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentPetListWithDeviceBinding
import com.valsaro.pets.util.ConstantsAndKeys
import com.valsaro.pets.util.RxEvent.RxEvent

class PetListWithDevice : Fragment() {
    lateinit var btnDevice:ImageButton
    lateinit var btnActivitiesGoals:ImageButton
    lateinit var btnPetProfile:ImageButton
    lateinit var btnSafeZone:ImageButton
    lateinit var  binder: FragmentPetListWithDeviceBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment attaches the returned root itself; attaching
        // it here as well would give the view a parent twice.
        binder=DataBindingUtil.inflate(inflater,R.layout.fragment_pet_list_with_device,container,false)
        btnDevice=binder.btnDevice
        btnActivitiesGoals=binder.btnPetsActivitiesGoals
        btnPetProfile=binder.btnPetsProfile
        btnSafeZone=binder.btnSafeZone
        // Called only after all four lateinit fields are assigned; calling it earlier would throw
        // UninitializedPropertyAccessException.
        setOnClickListeners()
        return binder.root
    }

    // Each button publishes the matching pet choice on the shared event bus
    fun setOnClickListeners(){
        btnDevice.setOnClickListener {
            events.setPetChoices(ConstantsAndKeys.DEVICES) }
        btnActivitiesGoals.setOnClickListener { events.setPetChoices(ConstantsAndKeys.ACTIVITIESGOAL) }
        btnPetProfile.setOnClickListener {
            events.setPetChoices(ConstantsAndKeys.PETPROFILE)
        }
        btnSafeZone.setOnClickListener {
            events.setPetChoices(ConstantsAndKeys.SAFEZONE)
        }
    }

    companion object {
        /**
         * Held in the companion, so every instance of this fragment sends through the same RxEvent
         * reference.
         */
        val events=RxEvent
    }


}
